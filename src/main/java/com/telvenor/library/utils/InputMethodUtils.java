/*
 * Two soft-keyboard helpers: one clears, by reflection, InputMethodManager's references to views
 * that belong to a given context, so a finished Activity is not kept reachable through them; the
 * other hides the keyboard for an Activity's focused view.
 */
package com.telvenor.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {
	public static void fixInputMethodLeak(Context context) {
		if (context == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}

		String[] names = new String[] { "mCurRootView", "mServedView",
				"mNextServedView" };
		Field f = null;
		Object obj_get = null;
		for (int i = 0; i < names.length; i++) {
			String param = names[i];
			try {
				// Fields are checked in array order; a View from another context ends the loop and
				// leaves later fields untouched, while null or non-View values and reflection
				// failures just move on to the next field.
				f = imm.getClass().getDeclaredField(param);
				if (!f.isAccessible()) {
					f.setAccessible(true);
				}
				obj_get = f.get(imm);
				if (obj_get != null && obj_get instanceof View) {
					View mServedView = (View) obj_get;
					// 被InputMethodManager持有引用的context是想要目标销毁的
					if (mServedView.getContext() == context) {
						// 置空，破坏掉path to gc节点
						f.set(imm, null);
					} else {
						// 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
						break;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Hides the soft keyboard of the activity behind the context, if it has a focused view.
	 */
	public static void hideSoftInput(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		View view = ((Activity) context).getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
