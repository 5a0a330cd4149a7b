// Stand-in for the ads SDK's AdView: a plain banner-sized box that keeps the request it is
// asked to load. It shows no ads and calls no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	
	private AdRequest request;
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
				resolveSize((int) (50 * density), heightMeasureSpec));
	}
	
	public void loadAd(AdRequest request) {
		this.request = request;
	}
	
	public AdRequest getRequest() {
		return request;
	}
}
