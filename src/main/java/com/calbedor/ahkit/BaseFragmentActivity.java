/*
 * Manages a stack of fragments in the activity's content view. Screens are added or replaced, and
 * popped back by class name or removed one by one. mFragmentTopStack and mFragmentBelowTopStack
 * are re-read from the FragmentManager after every removal or pop. Fragments can be grouped under
 * a "process" name so a whole flow can be removed at once. Results pass between screens through a
 * per-process map keyed by request and response code.
 */
package com.calbedor.ahkit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 以栈方式管理Fragment的Activity
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Every fragment is placed in the activity's root content view, so only one container holds
	 * the stack.
	 */
	private final static int LAYOUT_ROOT_ID = android.R.id.content;

	/**
	 * Process name to the fragments registered under it, in registration order; duplicates are
	 * kept.
	 */
	private HashMap<String, List<Fragment>> mProcessFragments;
	/**
	 * Process name, then request code, then response code, to the result bundle.
	 */
	private HashMap<String, HashMap<Integer, HashMap<Integer, Bundle>>> mBundles;
	/**
	 * Set right after commit, before the asynchronous transaction runs, so it may lead the
	 * FragmentManager briefly.
	 */
	private Fragment mFragmentTopStack;
	private Fragment mFragmentBelowTopStack;//表示fm中置于栈顶之下的一个fragment，比如ActivityA->FragmentB->FragmentC，则FragmentB也作为此变量的值保存在其中
	private int mRequestCode;//保存请求码，用于回退到A界面，而界面A处理结果时用到
	private int mResponseCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The first fragment is never put on the back stack, so back-stack pops cannot remove it.
	 * Later fragments are pushed with their class name as the entry name.
	 */
	public void startFragment(Fragment add, boolean isAdd) {
		if (mFragmentTopStack != null) {
			mFragmentBelowTopStack = mFragmentTopStack;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isAdd) {
			if (mFragmentTopStack != null) {
				ft.hide(mFragmentTopStack);
			}
			// Hiding instead of replacing keeps the previous fragment's view and state alive
			// beneath the new one.
			ft.add(LAYOUT_ROOT_ID, add, "" + System.currentTimeMillis());
		} else {
			ft.replace(LAYOUT_ROOT_ID, add, "" + System.currentTimeMillis());
		}

		if (mFragmentTopStack != null) {
			ft.addToBackStack(add.getClass().getName());
		}

		// Allows committing after state save; such a transaction can be lost if the activity is
		// restored.
		ft.commitAllowingStateLoss();
		mFragmentTopStack = add;
	}

	/**
	 * 保存请求码后启动fragment
	 * @param add
	 * @param isAdd
	 * @param requestCode
	 */
	public void startFragmentForResult(Fragment add, boolean isAdd, int requestCode) {
		this.mRequestCode = requestCode;
		startFragment(add, isAdd);
	}

	/**
	 * 将fragment和其所在进程的名字保存
	 * 
	 * @param processName
	 * @param fragment
	 */
	public void addFragmentToProcess(String processName, Fragment fragment) {
		// The map and each list are created lazily; nothing here removes entries.
		if (mProcessFragments == null) {
			mProcessFragments = new HashMap<String, List<Fragment>>();
		}

		List<Fragment> list = mProcessFragments.get(processName);
		if (list == null) {
			list = new ArrayList<Fragment>();
		}

		list.add(fragment);
		if (null == mProcessFragments.get(processName)) {
			mProcessFragments.put(processName, list);
		}
	}

	/**
	 * 移除某个fragment
	 * 
	 * @param fragment
	 */
	public void removeFragment(Fragment fragment) {
		// executePendingTransactions runs the removal now, so findFragmentById reflects the new
		// top.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();

		mFragmentTopStack = getSupportFragmentManager().findFragmentById(LAYOUT_ROOT_ID);
		setFragmentBelowTopStack();
	}

	/**
	 * 移除进程下的所有Fragment，参数为进程名
	 * 
	 * @param processName
	 */
	public void removeProcessFragment(String processName) {
		if (mProcessFragments == null) { return; }

		List<Fragment> list = mProcessFragments.get(processName);
		if (list != null) {
			// Each removal commits and executes separately, and the top is recomputed after each
			// one.
			for (int i = 0; i < list.size(); i++) {
				removeFragment(list.get(i));
			}

			mFragmentTopStack = getSupportFragmentManager().findFragmentById(LAYOUT_ROOT_ID);
			setFragmentBelowTopStack();
		}
	}

	/**
	 * 回到指定的fragment,即不包含这个fragment,其后的全部移除
	 * 
	 * @param fragment
	 */
	public void popBackFragmentUnincludeSelf(Fragment fragment) {
		// Pops entries above the most recent one named after this class, so the fragment added in
		// that entry stays. If no entry has that name, nothing is popped.
		getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getName(), 0);
		mFragmentTopStack = getSupportFragmentManager().findFragmentById(LAYOUT_ROOT_ID);
		setFragmentBelowTopStack();
	}

	/**
	 * 回到指定的fragment,即不仅移除这个fragment,其后的全部移除,还要把这个fragment也删除
	 * 
	 * @param fragment
	 */
	public void popBackFragmentIncludeSelf(Fragment fragment) {
		// With INCLUSIVE, the matching entry is popped as well, removing the fragment it added.
		getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		mFragmentTopStack = getSupportFragmentManager().findFragmentById(LAYOUT_ROOT_ID);
		setFragmentBelowTopStack();
	}

	/**
	 * 移除最顶层的fragment
	 */
	public void finishFragment() {
		// Pops one back-stack entry; this cannot pop the first fragment, which has no entry.
		getSupportFragmentManager().popBackStackImmediate();
		mFragmentTopStack = getSupportFragmentManager().findFragmentById(LAYOUT_ROOT_ID);
		setFragmentBelowTopStack();
	}

	public HashMap<String, List<Fragment>> getProcessFragments() {
		return mProcessFragments;
	}

	public Fragment getFragmentInFront() {
		return mFragmentTopStack;
	}

	/**
	 * Replaces the whole entry for processName, so results stored earlier under other request
	 * codes for that process are dropped.
	 */
	public void setResult(String processName, int requestCode, int responseCode, Bundle res) {
		if (null == mBundles) {
			mBundles = new HashMap<String, HashMap<Integer, HashMap<Integer, Bundle>>>();
		}

		HashMap<Integer, Bundle> bundlesByResponse = new HashMap<Integer, Bundle>();
		bundlesByResponse.put(responseCode, res);
		HashMap<Integer, HashMap<Integer, Bundle>> bundlesByRequest = new HashMap<Integer, HashMap<Integer, Bundle>>();
		bundlesByRequest.put(requestCode, bundlesByResponse);
		mBundles.put(processName, bundlesByRequest);
	}

	/**
	 * Returns null when any level is missing.
	 */
	public Bundle getResult(String processName, int requestCode, int responseCode) {
		if (mBundles == null) { return null; }
		HashMap<Integer, HashMap<Integer, Bundle>> bundlesByRequest = mBundles.get(processName);
		if (bundlesByRequest == null) { return null; }
		HashMap<Integer, Bundle> bundlesByResponse = bundlesByRequest.get(requestCode);
		if (bundlesByResponse == null) { return null; }

		return bundlesByResponse.get(responseCode);
	}

	public void clearBundle(String processName) {
		if (null != mBundles) {
			mBundles.remove(processName);
		}
	}

	/**
	 * Takes the second-to-last fragment the manager reports, or null when it holds one fragment or
	 * none.
	 */
	private void setFragmentBelowTopStack() {
		if (getSupportFragmentManager().getFragments().size() > 1) {
			mFragmentBelowTopStack = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 2);
		} else {
			mFragmentBelowTopStack = null;
		}
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void setRequestCode(int requestCode) {
		this.mRequestCode = requestCode;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public void setResponseCode(int responseCode) {
		this.mResponseCode = responseCode;
	}

}
