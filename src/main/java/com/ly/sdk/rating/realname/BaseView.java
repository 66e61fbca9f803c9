/*
 * Base LinearLayout for SDK screens that holds one main view, either given or inflated from a
 * layout id, and adds it as a child. Each constructor sizes that main view in its own way. canBack
 * returns false and stopSyncTask does nothing, so subclasses override them as needed.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ly.sdk.log.Log;

public abstract class BaseView extends LinearLayout implements View.OnClickListener
{
	LayoutInflater inflater;
	public View mainView;
	/**
	 * Adds the inflated layout centred at a fixed pixel size and pads the top to centre it
	 * vertically. view_page 0 uses the measured height and 1 uses height_in_px: a 1920 px screen
	 * with height_in_px 600 and view_page 1 gives (1920-600)/2 = 660. No padding is added when the
	 * measured height is at least the screen height, or for other view_page values.
	 */
	public BaseView (Context context, int LayoutId, int width_in_px, int height_in_px,int view_page)
	{
		super(context);
		
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(LayoutId,null);
		
		mainView.setLayoutParams(new LinearLayout.LayoutParams(width_in_px, height_in_px));
		
		// Both specs are UNSPECIFIED, so the measure gives the layout's natural size.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mainView.measure(w, h);
        
		int vheight = mainView.getMeasuredHeight();
		int width = mainView.getMeasuredWidth();
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics dm = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(dm);  
		int scrHeight = dm.heightPixels; 
		
		Log.e("real view data",width_in_px + "   .....   " + height_in_px);
		Log.e("measure data",width + "   :   " + vheight);
		
		if(scrHeight > vheight)
		{
			if(view_page == 0)
			{
				this.setPadding(0, (scrHeight - vheight)/2, 0, 0);
			}
			else if(view_page == 1)
			{
				this.setPadding(0, (scrHeight - height_in_px)/2, 0, 0);
			}
		}
 	
		Log.i("ALLALIO", "loginView - width=" + width +",height=" + vheight);
		this.addView(mainView);
		
	}
	
	/**
	 * Appends the WebView after any existing child, stacks children vertically, and repoints
	 * mainView to it.
	 */
	public void setMainViewAsWebView(WebView view) {
		setOrientation(LinearLayout.VERTICAL);
		this.mainView = view;
		this.addView(mainView);
	}
	
	/**
	 * Leaves mainView null and adds no child.
	 */
	public BaseView (Context context)
	{
		super(context);
	}
	
	/**
	 * Fills the parent with the inflated layout; BBSView uses this form.
	 */
	public BaseView(Context context, int LayoutId)
	{
		super(context);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(LayoutId,null);
		
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(mainView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public BaseView(Context context, View view)
	{
		super(context);

		this.mainView = view;
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(mainView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The header keeps its own height above a body that fills the rest.
	 */
	public BaseView(Context context, View header, View body)
	{
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(header,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		mainView = body;
		body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		this.addView(mainView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public boolean canBack()
	{
		return false;
	}

	public void stopSyncTask(boolean isquit)
	{
	}

}
