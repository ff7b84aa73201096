/*
 * Shortens a string to fit a single-line TextView, either to a character budget or to the measured
 * width, optionally adding a suffix. The four public setters clear ellipsize, force single line
 * and delegate to the four-argument setTextWithEllipsis. That method trims by budget, sets the
 * text and creates a MeasureWidthLayoutListener for it. onLayout registers that listener, and on
 * the next global layout it binary-searches the longest prefix plus suffix that fits the content
 * width. The appendText field is shared between the setter and the listener's search.
 */
package com.calbedor.advertsdk.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class AdvertCharLimitTextView extends TextView {

	/**
	 * Pending width check for the latest text; set by each accepted setText call and cleared once
	 * onGlobalLayout runs with a non-zero content width.
	 */
	private MeasureWidthLayoutListener layoutListener;
	
	/**
	 * 需要显示的字符串后追加加内容
	 */
	private String appendText;

	public AdvertCharLimitTextView(Context context) {
		super(context);
	}

	public AdvertCharLimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvertCharLimitTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 自动计算显示范围，自动截断字符串，TextView单行显示
	 * @param text
	 */
	public void setTextWithCutTailAutoFix(String text) {
		setEllipsize(null);
		setSingleLine(true);
		setTextWithEllipsis(text, 0, -1, "");
	}

	/**
	 * 截断指定长度的字符串，TextView单行显示
	 * @param text
	 * @param length
	 */
	public void setTextWithCutTail(String text, int length) {
		setEllipsize(null);
		setSingleLine(true);
		setTextWithEllipsis(text, 0, length, "");
	}

	/**
	 * 自动计算显示范围，字符串尾部加“...”，TextView单行显示
	 * @param text
	 */
	public void setTextWithEllipsisAutoFix(String text) {
		setEllipsize(null);
		setSingleLine(true);
		setTextWithEllipsis(text, 0, -1, "…");
	}

	/**
	 * 指定长度，字符串尾部加“...”，TextView单行显示
	 * @param text
	 * @param length
	 */
	public void setTextWithEllipsis(String text, int length) {
		setEllipsize(null);
		setSingleLine(true);
		setTextWithEllipsis(text, 0, length, "…");
	}

	/**
	 * 此函数的目的是在TextView设置字符串之前调用，计算出正确的长度以及尾部字符串，保证最终字符串长度能正确显示。
	 * @param text
	 * @param start
	 * @param length
	 * @param appendText
	 * 
	 */
	public void setTextWithEllipsis(String text, int start, int length,
			String appendText) {
		// Rejected input leaves both the current text and any pending listener untouched.
		if (text == null || "".equals(text) || appendText == null) {
			return;// 不修改字符串
		}

		this.appendText = appendText;
		// A length below 1 (the AutoFix setters pass -1) skips the budget trim, so only the width
		// pass applies.
		if (length >= 1) {
			text = getSubString(text, start, length, appendText);
		}
		super.setText(text); // 设置字符串

		// The previous listener is detached first so an older string cannot be re-applied after
		// this one.
		if (layoutListener != null) {
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		}
		layoutListener = new MeasureWidthLayoutListener(text);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Removing before adding keeps repeated layouts from registering the same listener twice.
		if (layoutListener != null) {
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	private class MeasureWidthLayoutListener implements
			ViewTreeObserver.OnGlobalLayoutListener {

		private String theVisibleText;

		public MeasureWidthLayoutListener(String theVisibleText){
			this.theVisibleText = theVisibleText;
		}
		
		@Override
		public void onGlobalLayout() {
			
			int width = getWidth();
			int padingRight = getPaddingRight();
			int padingLeft = getPaddingLeft();
			int maxWidth = width - padingRight - padingLeft;
			
			// Zero means not laid out yet; the listener stays registered and retries on the next
			// layout.
			if (maxWidth == 0) {
				return;
			}

			Rect rect = new Rect();
			TextPaint paint = getPaint();

			paint.getTextBounds(theVisibleText, 0, theVisibleText.length(),
					rect); // 计算字符串所占的区域

			if (rect.width() > maxWidth) { // 计算所用的宽度比最大宽度宽，则进一步截取
				String finalText = findPerfectText(theVisibleText, maxWidth,
						paint, rect);
				setText(finalText);
			}

			// Unregistering after a measured pass stops later layouts from trimming again.
			getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			layoutListener = null;
		}

		/**
		 * 二分法查找最佳字符串
		 * @param theVisibleText
		 * @param maxWidth
		 * @param paint
		 * @param rect
		 * @return
		 */
		public String findPerfectText(String theVisibleText, int maxWidth,
				TextPaint paint, Rect rect) {
			// Searches prefix length mid in 0..length-1, measuring prefix plus appendText each
			// time. A fit raises l and records lastFit; a miss lowers r. Since + binds before >>,
			// mid is (l+r)/2, e.g. 10 chars start with mid 4.
			StringBuffer sbSource = new StringBuffer(theVisibleText);
			int si = 0, max = sbSource.length() - 1, ei = max;
			int l = 0, r = ei;
			String result = null;
			String lastFit = null; // 最后一次宽度合适的字符串
			boolean isSucess = true;
			while (l <= r && l <= max && r <= max) {
				int mid = r + l >> 1;
				result = sbSource.substring(0, mid) + appendText;
				paint.getTextBounds(result, si, result.length(), rect);
				if (rect.width() <= maxWidth) {
					l = mid + 1;
					lastFit = result;
					isSucess = true;
				} else {
					r = mid - 1;
					isSucess = false;
				}
			}

			// When the final probe fit, result equals lastFit, so either branch returns the last
			// probe that fit.
			if (isSucess) {
				return result;
			} else {
				return lastFit;
			}
		}
	}

	/**
	 * 最终计算字符串
	 * @param s
	 * @param start
	 * @param length
	 * @param appendText
	 * @return
	 */
	private String getSubString(String s, int start, int length,
			String appendText) {
		// Chars above 0xFF add 2 to count, others 1; a char is kept once count passes start, and
		// the loop stops at start+length. Example with start 0, length 5, "ab" then wide X, Y: a
		// gives 1, b 2, X 4 kept, Y 6 breaks, so "abX" plus the suffix.
		int count = 0;// 计算当前长度
		StringBuffer sb = new StringBuffer();// 存放字符串
		int endPoint = start + length;
		int i = 0;
		for (; count < endPoint && i < s.length(); i++) { // 不超过范围并，并且不越界
			char c = s.charAt(i);
			if (c > 0XFF) { // 最好是用正则表达式判断
				count += 2;
				if (count > (endPoint)) {// 超过，退出 例如：0-7,字符为‘哈哈’，
					// Leaves i at the rejected char so that the i < length test below sees
					// that text remains and adds the suffix.
					break;
				} else if (count >= start + 2) {
					sb.append(c);
				}
			} else {
				count++;
				if (count >= start + 1) {
					sb.append(c);
				}
			}
		}

		// The suffix is added only when characters were left unread.
		if (i < s.length()) { // 字符串未取完
			return sb.append(appendText).toString();//返回结果并加appendText
		} else {
			return sb.toString();// 返回结果
		}
	}
}
