/*
 * Wraps a native speech-evaluation library behind JNI methods and gates its start-up on a network
 * license check. license derives a machine key from device identifiers through native
 * genMachineID, hashes it with MD5, and sends uid, key and hash to a license server; the integer
 * reply is stored in licensenum. init(String) then passes that number to the native init, so
 * license must succeed first, otherwise init returns -1 without calling native code. The remaining
 * native methods evaluate audio samples and report word, phone and sentence results.
 */
package com.FenbeNix.CoreLibs;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class KnJESpeechEval {
	private String hostURL="http://license.example/login.php";
	/**
	 * Zero means unlicensed; only license sets it and only init reads it.
	 */
	private int licensenum=0;
	static {
      	System.loadLibrary("KnJESpeechEval"); 
    }
	private native int init(String strings,int lic);
	public native int loadSentences(String strings);
	public native float evaluate(short [] data,int offset,int dataLen,int frequency,int channels);
	public native float evaluatePhone(short [] data,int offset,int dataLen,int frequency,int channels);
	public native float getWordScore();
	public native float getPhoneScore();
	public native int getNumOfWords(int id);
	public native String getWord(int id);
	public native int getWordState(int id);
	public native float getWordConfidence(int id);
	public native int getNumOfPhones();
	public native String getPhone(int id);
	public native float getPhoneConfidence(int id);
	public native int getWordPhoneNumber(int id);
	public native int getWordPhoneCorrect(int id);
	public native float getWordCorrect();
	public native float getPhoneCorrect();
	public native double[] getSNR(short [] data,int offset, int dataLen);
	public native int getRecSenId();
	public native String getSentence(int id);
	public native void exit();
	public native void setEvalMode(boolean set);
	public native void useGarbageModel(boolean enable);
	public native void setPronWeight(float w);
	public native void setLevel(float intensityLow, float intensityHigh);
	private native int genMachineID(String machineKey);
	public int init(String mdir){
		// Returns -1 when license has not run, or when the server answered 0 or could not be
		// reached.
		if(licensenum==0){
			return -1;
		}else{
			return init(mdir,licensenum);
		}
		
	}
	public boolean license(String uid,Context con){
		boolean ret=false;
	    // The context must actually be an Activity: its base context supplies the telephony
	    // service and its content resolver supplies the Android ID.
	    final Activity act = (Activity) con;
	    final TelephonyManager tm = (TelephonyManager) act.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	    final String tmDevice, tmSerial, androidId;
	    // Concatenating with "" turns a null identifier into the text "null", so hashCode below
	    // always has a string to work on.
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();
	    androidId = "" + android.provider.Settings.Secure.getString(act.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	    // The Android ID hash fills the high 64 bits; the device ID hash shifted left by 32 and
	    // ORed with the SIM serial hash fills the low 64.
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
	    String randMachineID = deviceUuid.toString();
	    // The native routine maps the UUID string to an int, and that int's decimal text becomes
	    // the machine key.
	    String machineKey=Integer.toString(genMachineID(randMachineID));
	    MessageDigest md;
	    try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return ret;
		}  
	    char[] myMachineKey=machineKey.toCharArray();
	    byte[] b=new byte[myMachineKey.length]; 
        //转换char[]到byte[] 后面是直接强制转换  
        for(int i=0;i<myMachineKey.length;i++){
            // Each char is a decimal digit or a minus sign, so the narrowing cast keeps it
            // unchanged as its ASCII byte.
            b[i] = (byte)myMachineKey[i];   
        } 
        byte[] md5Bytes = md.digest(b);  
	    StringBuffer hexValue = new StringBuffer();  
	    for(int i=0;i<md5Bytes.length;i++) {  
	        	//将得到的digest数组的每个数组byte类型元素转换成int类型的正整数           
	        	int j = ((int)md5Bytes[i])&0xff;  
	            // Pads each byte to two hex digits, e.g. byte 0x0A gives j = 10, written "0a", so
	            // the key is always 32 characters.
	            if (j<16) {  
	                hexValue.append("0");  
	            }
	            //将j转换成16进制的字符类型,_append到一个字符类型的StringBuffer变量
	            hexValue.append(Integer.toHexString(j));  
	        }  
	    String md5Key=hexValue.toString();
	    String url = hostURL+"?uid="+uid+"&mid="+machineKey+"&code="+md5Key;
	    // The default "0" means any non-200 status or request exception leaves the result
	    // unlicensed.
	    String strResult="0";
	    final Header[] headers = new BasicHeader[] {new BasicHeader("User-Agent" ,  
                "Mozilla/4.0 (compatible; MSIE 5.0; Windows XP; DigExt)" )};
	    HttpClient client = new DefaultHttpClient();  
	    // Connection, socket-read and connection-pool waits are each capped at 5000 ms.
	    HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);  
	    HttpConnectionParams.setSoTimeout(client.getParams(), 5000);  
	    ConnManagerParams.setTimeout(client.getParams(), 5000);
	    HttpGet getter = new HttpGet(url); 
	    getter.setHeaders(headers);
	    try {
			HttpResponse response = client.execute(getter);
			if(response.getStatusLine().getStatusCode() == 200) {
		 	    // The body is decoded as GB2312 and is expected to be a decimal license number.
		 	    strResult=EntityUtils.toString(response.getEntity(),"GB2312");
			}
			} catch (Exception e) {
				e.printStackTrace();
			}	
	    licensenum=Integer.parseInt(strResult);
	    // Any non-zero reply, negative included, counts as licensed.
	    if(licensenum!=0)
	    	ret=true;
	    return ret;
	}
}
