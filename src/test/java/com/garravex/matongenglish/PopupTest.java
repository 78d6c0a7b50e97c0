/*
 * Robolectric tests that show the bottom popups from PopupUtils in a bare activity, then check
 * which rows are visible and which zero-based index a tap reports through one shared callback.
 */
package com.garravex.matongenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravex.matongenglish.util.PopupUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bottom popups of util.PopupUtils, inflated from their layouts. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

	/**
	 * Collects one entry per callback call in call order, so a test can compare the whole sequence
	 * with a string like "[item1]".
	 */
	private final List<String> events = new ArrayList<String>();

	/**
	 * Each method appends a marker; onItemSelected appends "item" plus the position, so position 1
	 * becomes "item1".
	 */
	private final PopupUtils.PopupCallback callback = new PopupUtils.PopupCallback() {
		public void onDelete() { events.add("delete"); }
		public void onItemSelected(int position) { events.add("item" + position); }
		public void onCancel() { events.add("cancel"); }
	};

	@Test
	public void optionsPopupShowsGivenRowsAndReportsTheTappedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Only two option strings are passed, so the third row stays hidden.
		PopupWindow pop = PopupUtils.showOptionsPopup(activity, callback, "标题", null, "拍照", "相册");
		View view = pop.getContentView();
		assertEquals("拍照", ((TextView) view.findViewById(R.id.tv_pop_item1)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.tv_pop_item3).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.tv_pop_delete).getVisibility());
		assertTrue(pop.isShowing());
		// The second row reports position 1, which shows that positions count from zero, and the
		// tap also dismisses the popup.
		view.findViewById(R.id.tv_pop_item2).performClick();
		assertEquals("[item1]", events.toString());
		assertFalse(pop.isShowing());
	}

	@Test
	public void genderPopupReportsFemaleAsOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PopupWindow pop = PopupUtils.showGenderPopup(activity, callback);
		// The female row reports position 1 through onItemSelected, not through a separate
		// callback.
		pop.getContentView().findViewById(R.id.tv_pop_gender_female).performClick();
		assertEquals("[item1]", events.toString());
	}
}
