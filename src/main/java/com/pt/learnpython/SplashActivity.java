/*
 * Runs a three-image intro carousel. The user pages through it with horizontal swipes on one image
 * view, and a caption changes with each page. The touch listener records the down and up x
 * positions in fields, then calls _swipedetection, which moves a page index between 0 and the last
 * image. A left swipe past the last page, or a tap on textview4, writes the same set of starting
 * values to five preference files and then closes the activity. The values mark the intro
 * completed, zero the quiz and every topic's page number, and leave only level 1 unlocked. The
 * activity also loads a banner ad and has small helper methods.
 */
package com.pt.learnpython;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {
	
	private Toolbar _toolbar;
	
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear3;
	private TextView textview3;
	private TextView textview1;
	private LinearLayout linear4;
	private ImageView swipe;
	private AdView adview1;
	private TextView textview2;
	private TextView textview4;
	
	private SharedPreferences intro;
	private SharedPreferences quiz_no;
	private SharedPreferences tap;
	private SharedPreferences page_no;
	private SharedPreferences lock;
	
	/**
	 * x1 and x2 hold the x coordinates of touch down and touch up, in view pixels. page is the
	 * current index from 0 to max - 1, held as a double and compared with ==.
	 */
	private double x1 = 0;
	private double x2 = 0;
	private double page = 0;
	private double max = 0;
	private ArrayList<Integer> image_list = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize runs, because every findViewById there
		// depends on it.
		setContentView(R.layout.splash);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(_toolbar);
		// setSupportActionBar has just installed the toolbar, so the action bar is present here,
		// and its up arrow is routed to onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				onBackPressed();
			}
		});
		
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		linear3 = findViewById(R.id.linear3);
		textview3 = findViewById(R.id.textview3);
		textview1 = findViewById(R.id.textview1);
		linear4 = findViewById(R.id.linear4);
		swipe = findViewById(R.id.swipe);
		adview1 = findViewById(R.id.adview1);
		textview2 = findViewById(R.id.textview2);
		textview4 = findViewById(R.id.textview4);
		intro = getSharedPreferences("intro", Activity.MODE_PRIVATE);
		quiz_no = getSharedPreferences("quiz_no", Activity.MODE_PRIVATE);
		tap = getSharedPreferences("tap", Activity.MODE_PRIVATE);
		page_no = getSharedPreferences("page_no", Activity.MODE_PRIVATE);
		lock = getSharedPreferences("lock", Activity.MODE_PRIVATE);
		
		// A tap here ends the intro exactly as a left swipe on the last page does, so this reset
		// block and the one in _swipedetection must write the same keys. Each put is committed on
		// its own, synchronously, so every value is stored before finish closes the activity.
		textview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				tap.edit().putString("tap", "").commit();
				quiz_no.edit().putString("quiz", "0").commit();
				intro.edit().putString("intro", "completed").commit();
				page_no.edit().putString("about", "0").commit();
				page_no.edit().putString("comments", "0").commit();
				page_no.edit().putString("output", "0").commit();
				page_no.edit().putString("calculations", "0").commit();
				page_no.edit().putString("variables", "0").commit();
				page_no.edit().putString("input", "0").commit();
				page_no.edit().putString("conditional", "0").commit();
				page_no.edit().putString("loops", "0").commit();
				page_no.edit().putString("data", "0").commit();
				page_no.edit().putString("files", "0").commit();
				page_no.edit().putString("functions", "0").commit();
				page_no.edit().putString("classes", "0").commit();
				page_no.edit().putString("modules", "0").commit();
				// Level "1" is the only key set to unlocked; "2" through "13" are all locked.
				lock.edit().putString("1", "unlocked").commit();
				lock.edit().putString("2", "locked").commit();
				lock.edit().putString("3", "locked").commit();
				lock.edit().putString("4", "locked").commit();
				lock.edit().putString("5", "locked").commit();
				lock.edit().putString("6", "locked").commit();
				lock.edit().putString("7", "locked").commit();
				lock.edit().putString("8", "locked").commit();
				lock.edit().putString("9", "locked").commit();
				lock.edit().putString("10", "locked").commit();
				lock.edit().putString("11", "locked").commit();
				lock.edit().putString("12", "locked").commit();
				lock.edit().putString("13", "locked").commit();
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		adview1.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
		image_list.add(R.drawable.ic__1);
		image_list.add(R.drawable.ic__2);
		image_list.add(R.drawable.ic__3);
		swipe.setImageResource(R.drawable.ic__1);
		// With three images max is 3, so the last page index is 2.
		max = image_list.size();
		swipe.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only ACTION_DOWN and ACTION_UP are handled, and moves in between are ignored.
				// Returning true consumes ACTION_DOWN, which is what lets the view go on to
				// receive the matching ACTION_UP.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					x1 = event.getX();
					break;
					case MotionEvent.ACTION_UP:
					x2 = event.getX();
					_swipedetection();
					break;
				}
				
				return true;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	private void _swipedetection() {
		// A swipe counts only when the finger travels more than 100 pixels horizontally. For
		// example, x1 = 400 and x2 = 250 differ by 150 and go left to the next page. x1 = 300 and
		// x2 = 350 differ by only 50, so nothing changes, including the caption.
		if (Math.abs(x2 - x1) > 100) {
			if (x1 > x2) {
				// On page 2, a left swipe resets progress and finishes instead of incrementing, so
				// page never exceeds the last index.
				if (page == (max - 1)) {
					tap.edit().putString("tap", "").commit();
					quiz_no.edit().putString("quiz", "0").commit();
					intro.edit().putString("intro", "completed").commit();
					page_no.edit().putString("about", "0").commit();
					page_no.edit().putString("comments", "0").commit();
					page_no.edit().putString("output", "0").commit();
					page_no.edit().putString("calculations", "0").commit();
					page_no.edit().putString("variables", "0").commit();
					page_no.edit().putString("input", "0").commit();
					page_no.edit().putString("conditional", "0").commit();
					page_no.edit().putString("loops", "0").commit();
					page_no.edit().putString("data", "0").commit();
					page_no.edit().putString("files", "0").commit();
					page_no.edit().putString("functions", "0").commit();
					page_no.edit().putString("classes", "0").commit();
					page_no.edit().putString("modules", "0").commit();
					lock.edit().putString("1", "unlocked").commit();
					lock.edit().putString("2", "locked").commit();
					lock.edit().putString("3", "locked").commit();
					lock.edit().putString("4", "locked").commit();
					lock.edit().putString("5", "locked").commit();
					lock.edit().putString("6", "locked").commit();
					lock.edit().putString("7", "locked").commit();
					lock.edit().putString("8", "locked").commit();
					lock.edit().putString("9", "locked").commit();
					lock.edit().putString("10", "locked").commit();
					lock.edit().putString("11", "locked").commit();
					lock.edit().putString("12", "locked").commit();
					lock.edit().putString("13", "locked").commit();
					finish();
				}
				else {
					page = page + 1;
				}
			}
			else {
				// A right swipe on page 0 leaves page at 0, so the index never goes negative.
				if (page != 0) {
					page = page - 1;
				}
			}
			// page stays within 0..2, so the int cast always gives a valid index into image_list.
			swipe.setImageResource(image_list.get((int)page));
			// Text is set for every page; page 0's caption is the one the layout starts with.
			if (page == 1) {
				textview1.setText("PYTHON IS  USED IN LARGE FIELDS IE DATA SCIENCE");
			}
			else {
				if (page == 2) {
					textview1.setText("PYTHON IS POWERFUL AND EVEN USED BY NETFLIX AND NASA");
				}
				else {
					textview1.setText("PYTHON IS SIMPLE AND EASY TO LEARN");
				}
			}
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context and a short duration.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with x at index 0 and y at index 1, relative to the
		// window.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Both ends are inclusive. For min 1 and max 3, nextInt(3) yields 0..2, and adding 1 gives
		// 1..3. If _max is less than _min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		return new Random().nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array holds only positions whose checked state was recorded, so entries with
		// a false value are skipped. Positions come back as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels using the current display density. At density 2.0, an input of 16
		// gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Width and height come from the resources' current display metrics, in pixels.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
