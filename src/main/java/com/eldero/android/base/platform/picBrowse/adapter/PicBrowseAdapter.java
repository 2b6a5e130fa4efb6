package com.eldero.android.base.platform.picBrowse.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.util.ImageLoadUtil;

import java.util.ArrayList;

/**
 * One page per picture (a URL or a local path) for the picture browsers. A tap on a page goes to
 * the browser's public static detector, which shows or hides its bars.
 */
public class PicBrowseAdapter extends FragmentStatePagerAdapter {

	private final ArrayList<String> paths;

	public PicBrowseAdapter(FragmentManager fm, ArrayList<String> paths) {
		super(fm);
		this.paths = paths;
	}

	@Override
	public Fragment getItem(int position) {
		// The path goes into the arguments rather than a field, so it survives when the state
		// adapter recreates the fragment through its no-argument constructor.
		PicFragment page = new PicFragment();
		Bundle args = new Bundle();
		args.putString("path", paths.get(position));
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	public static class PicFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String path = getArguments().getString("path");
			ImageLoadUtil.loadNetImage(path.startsWith("/") ? "file://" + path : path, image, null);
			image.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						// get(null) reads only a static field. If the field is absent, has another
						// type, or holds null, the exception makes this return false and leaves
						// the touch unhandled.
						GestureDetector detector = (GestureDetector) getActivity().getClass().getField("detector").get(null);
						detector.onTouchEvent(event);
					} catch (Exception e) {
						return false;
					}
					// Returning true claims the gesture, so the detector also receives the events
					// that follow ACTION_DOWN.
					return true;
				}
			});
			return image;
		}
	}
}
