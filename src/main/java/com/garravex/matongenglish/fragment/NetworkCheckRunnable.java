/*
 * Re-checks connectivity each time it runs and shows or hides the owner's network error bar to
 * match.
 */
package com.garravex.matongenglish.fragment;

class NetworkCheckRunnable implements Runnable {
	final BaseFragment owner;
	
	NetworkCheckRunnable(BaseFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// 如果网络不行，提示网络异常。
		if (!owner.isNetworkConnected()) {
			owner.showNetworkError();
		} else {
			owner.hideNetworkError();
		}
	}
}
