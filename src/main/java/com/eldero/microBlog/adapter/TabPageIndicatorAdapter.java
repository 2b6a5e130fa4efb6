/*
 * Builds one MicroBlogWhich page per entry of the static MicroBlogHome.homelist, titled by the
 * entry's name; count, titles and pages all read that shared list, so it must be filled before the
 * pager queries it.
 */
package com.eldero.microBlog.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eldero.microBlog.activity.MicroBlogHome;
import com.eldero.microBlog.activity.MicroBlogWhich;

public class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {  
  
    public TabPageIndicatorAdapter(FragmentManager fm) {  
        super(fm);  
    }  
  
    @Override  
    public Fragment getItem(int position) {  
    	// The entry's numeric id is passed as text, e.g. id 7 becomes "7".
    	MicroBlogWhich microBlogWhich = MicroBlogWhich.newInstance(String.valueOf(MicroBlogHome.homelist.get(position).getI_id()));
        return microBlogWhich;  
    }
  
    @Override  
    public CharSequence getPageTitle(int position) {  
        return MicroBlogHome.homelist.get(position).getVc_name();  
    }
  
    @Override  
    public int getCount() {  
        return MicroBlogHome.homelist.size();  
    }  
  
}
