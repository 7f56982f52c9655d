/*
 * ViewPager adapter over a fixed list of image views, one page per view. A page's image is loaded
 * when the pager instantiates that page. The lists are held by reference.
 */
package com.norsavik.kbuyer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kbuyer.utils.UrlFactory;

import java.util.List;

/**
 * Pages of a banner: one SimpleDraweeView per image, showing the URL at the same position. The
 * views list and the urls list must be the same length. A URL without a scheme is a path on the
 * app's server and gets UrlFactory.img in front.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private List<SimpleDraweeView> views;
	private List<String> urls;

	public GuidePagerAdapter(List<SimpleDraweeView> views, List<String> urls) {
		this.views = views;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// The page count follows views, not urls.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SimpleDraweeView view = views.get(position);
		String url = urls.get(position);
		// A null or empty URL leaves the view's current image. The "http" prefix also matches
		// https URLs.
		if (url != null && !url.equals("")) {
			view.setImageURI(url.startsWith("http") ? url : UrlFactory.img + url);
		}
		// A view is in at most one pager at a time.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This only detaches the view. It stays in views and is added again when the pager needs
		// the page.
		container.removeView((View) object);
	}
}
