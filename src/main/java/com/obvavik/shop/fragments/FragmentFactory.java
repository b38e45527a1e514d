/*
 * Four static maps cache fragments by position: recommendation tabs, order-status tabs, video tabs
 * and collection tabs. Each create method looks in its own map and, on a miss, builds a fragment
 * chosen by the position, stores it and returns it. clearMainPages empties the first three maps
 * but not the collection map, so collection pages survive a new sign-in.
 */
package com.obvavik.shop.fragments;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one fragment instance per position in static maps, so repeated calls return the same
 * object until the main screen's pages are cleared for a new sign-in.
 */
public class FragmentFactory {

	/**
	 * Positions that createQGFragment turns into tag types 0 to 4; position 5 is handled with a
	 * literal and gets tag type 5.
	 */
	public static final int TAB_RECOMMEND = 0;
	public static final int TAB_FOOD = 1;
	public static final int TAB_TRAVEL = 2;
	public static final int TAB_OUTFIT = 3;
	public static final int TAB_DIGITAL = 4;


	/**
	 * Static, so cached entries outlive any single screen until cleared; keys are positions.
	 */
	private static Map<Integer, QGRecommentFragment> mQGFragmentMap = new HashMap<>();
	private static Map<Integer, Fragment> mOrderFragmentMap = new HashMap<>();
	private static Map<Integer, Fragment> mVideoFragmentMap = new HashMap<>();
	private static Map<Integer, Fragment> mCollectFragmentMap = new HashMap<>();


	/**
	 * Forgets the main screen's cached pages, so that a main screen opened for a new sign-in gets
	 * its own instead of those still attached to the one it replaces.
	 */
	public static void clearMainPages() {
		mQGFragmentMap.clear();
		mOrderFragmentMap.clear();
		mVideoFragmentMap.clear();
	}

	/**
	 * Position n from 0 to 5 yields a fragment with setTagType(n), for example position 2 gives
	 * tag type 2. Any other position leaves fragment null, and that null is stored and returned,
	 * so the next call for it misses again.
	 */
	public static Fragment createQGFragment(int pos) {
		QGRecommentFragment fragment = mQGFragmentMap.get(pos);
		if (fragment == null) {
			// 保存到集合中
			switch (pos) {
				case TAB_RECOMMEND:
					fragment = new QGRecommentFragment();
					fragment.setTagType(0);
					break;
				case TAB_FOOD:
					fragment = new QGRecommentFragment();
					fragment.setTagType(1);
					break;
				case TAB_TRAVEL:
					fragment = new QGRecommentFragment();
					fragment.setTagType(2);
					break;
				case TAB_OUTFIT:
					fragment = new QGRecommentFragment();
					fragment.setTagType(3);
					break;
				case TAB_DIGITAL:
					fragment = new QGRecommentFragment();
					fragment.setTagType(4);
					break;
				case 5:
					fragment = new QGRecommentFragment();
					fragment.setTagType(5);
					break;
			}
			mQGFragmentMap.put(pos, fragment);
		}

		return fragment;
	}

	/**
	 * Positions 0 to 3 each give a MyOrderFragment whose order status is the same digit as a
	 * string, for example position 2 gives "2"; other positions return null.
	 */
	public static Fragment createOrderFragment(int pos) {
		Fragment fragment = mOrderFragmentMap.get(pos);
		if (fragment == null) {
			// 保存到集合中
			switch (pos) {
				case 0:
					fragment = new MyOrderFragment();
					((MyOrderFragment)fragment).setOrderStatus("0");
					break;
				case 1:
					fragment = new MyOrderFragment();
					((MyOrderFragment)fragment).setOrderStatus("1");
					break;
				case 2:
					fragment = new MyOrderFragment();
					((MyOrderFragment)fragment).setOrderStatus("2");
					break;
				case 3:
					fragment = new MyOrderFragment();
					((MyOrderFragment)fragment).setOrderStatus("3");
					break;
			}
			mOrderFragmentMap.put(pos, fragment);
		}

		return fragment;
	}

	/**
	 * Position 0 gives a VideoFragment and position 1 a VideoFindFragment; GJFragment casts index
	 * 0 to VideoFragment, so that mapping must stay.
	 */
	public static Fragment createGJFragment(int pos) {
		Fragment fragment = mVideoFragmentMap.get(pos);
		if (fragment == null) {
			// 保存到集合中
			switch (pos) {
				case 0:
					fragment = new VideoFragment();
					break;
				case 1:
					fragment = new VideoFindFragment();
					break;
			}
			mVideoFragmentMap.put(pos, fragment);
		}

		return fragment;
	}

	/**
	 * Positions 0, 1 and 2 map to MyFunnyCollectFragment, MyProductCollectFragment and
	 * MyVideoCollectFragment; the cache is never cleared by clearMainPages.
	 */
	public static Fragment createCollectFragment(int pos) {
		Fragment fragment = mCollectFragmentMap.get(pos);
		if (fragment == null) {
			// 保存到集合中
			switch (pos) {
				case 0:
					fragment = new MyFunnyCollectFragment();
					break;
				case 1:
					fragment = new MyProductCollectFragment();
					break;
				case 2:
					fragment = new MyVideoCollectFragment();
					break;
			}
			mCollectFragmentMap.put(pos, fragment);
		}

		return fragment;
	}
}
