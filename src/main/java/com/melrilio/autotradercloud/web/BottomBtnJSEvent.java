/*
 * Registers two JS bridge handlers on a BaseWebView that build and restyle its row of bottom
 * buttons. showBottomBtn reads a btns array and parses it into JSBottomBtnBean items with Gson. On
 * the UI thread, through post, it replaces every view in the bottom button layout with one bold
 * TextView per item. Tapping a button sends showBottomBtnCallback back to the page with that
 * item's index. setBottomBtn restyles buttons that already exist, picking each child by the item's
 * index, so it only works after showBottomBtn has created them. Both handlers share
 * setBottomBtnStyle, which fills in default colors and builds state lists from the item's color
 * strings.
 */
package com.melrilio.autotradercloud.web;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilio.ahuikit.webview.ATCWebView;
import com.melrilio.ahuikit.webview.JavascriptBridge;
import com.melrilio.atclibrary.provider.ContextProvider;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.GsonUtil;
import com.melrilio.atclibrary.utils.UIUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.web.bean.JSBottomBtnBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 底部栏jsbridge事件
 */

public class BottomBtnJSEvent {
    /**
     * Bridge method name the page calls to replace the whole bottom button row.
     */
    private static final String METHOD_SHOWBOTTOMBTN = "showBottomBtn";
    /**
     * Bridge method invoked on the page when a bottom button is tapped, with the tapped button's
     * index.
     */
    private static final String METHOD_SHOWBOTTOMBTNCALLBACK = "showBottomBtnCallback";
    /**
     * Bridge method name the page calls to restyle existing bottom buttons in place.
     */
    private static final String METHOD_SETBOTTOMBTN = "setBottomBtn";

    /**
     * Every handler captures mBaseWebView, so its views must already be bound when this method is
     * called.
     */
    public static void bindBottomButtonJSEvent(final BaseWebView mBaseWebView) {
        mBaseWebView.getWebView().getJsb().bindMethod(METHOD_SHOWBOTTOMBTN, new JavascriptBridge.Method() {
            @Override
            public void execute(Object object, JavascriptBridge.Callback callback) {
                // A null payload is ignored and leaves the current buttons as they are.
                if (object == null) {
                    return;
                }
                // The payload is cast to a JSONObject. A missing or empty btns array hides the row
                // in the else branch below.
                JSONArray btnsJson = ((JSONObject)object).optJSONArray("btns");
                if (btnsJson != null && btnsJson.length() > 0) {
                    final List<JSBottomBtnBean> jsBottomBtnList = GsonUtil.fromJson(btnsJson.toString(), new TypeToken<List<JSBottomBtnBean>>(){}.getType());
                    if (!ATCEmptyUtil.isEmpty(jsBottomBtnList)) {
                        // View changes are posted to the web view so that the layout is touched on
                        // the UI thread.
                        mBaseWebView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first means that repeated calls replace the buttons
                                // instead of adding to them.
                                mBaseWebView.getBottomBtnsLayout().removeAllViews();
                                mBaseWebView.getBottomBtnsLayout().setVisibility(View.VISIBLE);
                                for (final JSBottomBtnBean bottomBtnBean : jsBottomBtnList) {
                                    TextView btnTV = new TextView(mBaseWebView.getWebView().getContext());
                                    // The bean is kept as the view's tag so that the click handler
                                    // can read its index.
                                    btnTV.setTag(bottomBtnBean);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    // The button is added before it is styled because
                                    // setBottomBtnStyle reads and changes the LinearLayout params
                                    // attached here.
                                    mBaseWebView.getBottomBtnsLayout().addView(btnTV, layoutParams);
                                    btnTV.setGravity(Gravity.CENTER);
                                    btnTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                    btnTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    // The item count decides the default colors. With three items,
                                    // index 2 is the last one, so it gets white text on an orange
                                    // background.
                                    setBottomBtnStyle(mBaseWebView.getWebView().getContext(), bottomBtnBean, btnTV, jsBottomBtnList.size());
                                    btnTV.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getTag() != null) {
                                                JSBottomBtnBean jsBottomBtnBean = (JSBottomBtnBean)v.getTag();
                                                // Sends the index given in the JSON, which can
                                                // differ from the button's position in the layout.
                                                invokeBottomBtnCallback(mBaseWebView.getAHWebView(), jsBottomBtnBean.index);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // The btns array parsed to an empty list, so the row is cleared and
                        // hidden.
                        mBaseWebView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseWebView.getBottomBtnsLayout().removeAllViews();
                                mBaseWebView.getBottomBtnsLayout().setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    mBaseWebView.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            mBaseWebView.getBottomBtnsLayout().removeAllViews();
                            mBaseWebView.getBottomBtnsLayout().setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        mBaseWebView.getWebView().getJsb().bindMethod(METHOD_SETBOTTOMBTN, new JavascriptBridge.Method() {
            @Override
            public void execute(Object object, JavascriptBridge.Callback callback) {
                if (object == null) {
                    return;
                }
                JSONArray btnsJson = ((JSONObject)object).optJSONArray("btns");
                if (btnsJson != null && btnsJson.length() > 0) {
                    final List<JSBottomBtnBean> jsBottomBtnList = GsonUtil.fromJson(btnsJson.toString(), new TypeToken<List<JSBottomBtnBean>>(){}.getType());
                    if (!ATCEmptyUtil.isEmpty(jsBottomBtnList)) {
                        mBaseWebView.getWebView().post(new Runnable() {
                            @Override
                            public void run() {
                                for (final JSBottomBtnBean bottomBtnBean : jsBottomBtnList) {
                                    // Each item picks its button by index; an index past the child
                                    // count gives null and that item is skipped. The count passed
                                    // below is the number of items in this call, not the number of
                                    // buttons shown, so the default colors can differ from the
                                    // ones showBottomBtn chose. For example, restyling only index
                                    // 0 of three buttons treats it as the last button.
                                    TextView btnTV = (TextView)mBaseWebView.getBottomBtnsLayout().getChildAt(bottomBtnBean.index);
                                    if (btnTV != null) {
                                        setBottomBtnStyle(mBaseWebView.getWebView().getContext(), bottomBtnBean, btnTV, jsBottomBtnList.size());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private static void invokeBottomBtnCallback(ATCWebView atcWebView, int index) {
        // A negative index is not sent. A null callback is passed, so no reply is handled.
        if (atcWebView != null && atcWebView.getJsb() != null && index >= 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            atcWebView.getJsb().invoke(METHOD_SHOWBOTTOMBTNCALLBACK, jsonObject, null);
        }
    }

    /**
     * Fills defaults into the bean's color fields in place, and that bean is the one stored as the
     * button's tag.
     */
    private static void setBottomBtnStyle(Context context, JSBottomBtnBean bottomBtnBean, TextView textView , int jsBottomSize) {
        if (textView != null && bottomBtnBean != null) {
            try {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Weight defaults to 1 so the buttons share the width equally; a positive weight
                // from the page replaces it. Weights 1 and 2, for example, split the width into
                // one third and two thirds.
                linearParams.weight = 1f;
                if (bottomBtnBean.weight > 0f) {
                    linearParams.weight = bottomBtnBean.weight;
                }
                textView.setLayoutParams(linearParams);
                textView.setText(bottomBtnBean.text);

                int defaultColor = textView.getTextColors().getDefaultColor();
                int textColor;
                int pressedTextColor;
                int enableTextColor;
                int disableTextColor;

                // With no text color given, the last button (index + 1 == count) gets white and
                // the others get dark gray. With two items, index 1 is white and index 0 is gray.
                if (ATCEmptyUtil.isEmpty(bottomBtnBean.textcolor)) {
                    if (bottomBtnBean.index + 1 == jsBottomSize) {
                        bottomBtnBean.textcolor = "#FFFFFF";
                    } else {
                        bottomBtnBean.textcolor = "#4A4A4A";
                    }
                }
                //点击事件有颜色没有透明度的情况
                if (!ATCEmptyUtil.isEmpty(bottomBtnBean.textcolor) && ATCEmptyUtil.isEmpty(bottomBtnBean.pressedtextcolor)) {
                    bottomBtnBean.pressedtextcolor = bottomBtnBean.textcolor;
                }

                textColor = ATCEmptyUtil.isEmpty(bottomBtnBean.textcolor) ? defaultColor : Color.parseColor(bottomBtnBean.textcolor);
                pressedTextColor = ATCEmptyUtil.isEmpty(bottomBtnBean.pressedtextcolor) ? defaultColor : Color.parseColor(bottomBtnBean.pressedtextcolor);
                // The enabled text color is the same as the pressed color.
                enableTextColor = pressedTextColor;
                disableTextColor = ATCEmptyUtil.isEmpty(bottomBtnBean.disabledtextcolor) ? defaultColor : Color.parseColor(bottomBtnBean.disabledtextcolor);
                textView.setTextColor(UIUtil.createColorStateList(textColor, pressedTextColor, enableTextColor, disableTextColor));

                //处理点击事件
                if (!ATCEmptyUtil.isEmpty(bottomBtnBean.normalbackgroundcolor) && ATCEmptyUtil.isEmpty(bottomBtnBean.pressedbackgroundcolor)) {
                    bottomBtnBean.pressedbackgroundcolor = bottomBtnBean.normalbackgroundcolor;
                }

                // Fallback background chosen from the button's position and the total count by
                // getDefaultColorByIndex.
                ColorDrawable defDrawable = new ColorDrawable(getDefaultColorByIndex(bottomBtnBean.index,jsBottomSize));
                ColorDrawable normalDrawable = ATCEmptyUtil.isEmpty(bottomBtnBean.normalbackgroundcolor) ? defDrawable : new ColorDrawable(Color.parseColor(bottomBtnBean.normalbackgroundcolor));
                ColorDrawable pressedDrawable = ATCEmptyUtil.isEmpty(bottomBtnBean.pressedbackgroundcolor) ? defDrawable : new ColorDrawable(Color.parseColor(bottomBtnBean.pressedbackgroundcolor));
                ColorDrawable enableDrawable = !ATCEmptyUtil.isEmpty(bottomBtnBean.pressedbackgroundcolor) ? new ColorDrawable(Color.parseColor(bottomBtnBean.pressedbackgroundcolor)) : defDrawable;
                // A missing disabled background falls back to the btn_unfauce_gray color resource.
                ColorDrawable unableDrawable = ATCEmptyUtil.isEmpty(bottomBtnBean.disabledbackgroundcolor) ? new ColorDrawable(context.getResources().getColor(R.color.btn_unfauce_gray)) : new ColorDrawable(Color.parseColor(bottomBtnBean.disabledbackgroundcolor));
                textView.setBackgroundDrawable(UIUtil.getStateListDrawable(normalDrawable, pressedDrawable, enableDrawable, unableDrawable));

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Set outside the try so that the enabled state is applied even when the color parsing
            // fails.
            textView.setEnabled(bottomBtnBean.enable);
        }
    }

    /**
     * 根据按钮个数默认设置颜色
     * @param position
     * @param total
     * @return
     */
    private static int getDefaultColorByIndex(int position,int total) {
        // For positions 0 to 2, the result is white when a later button exists and orange when
        // this is the last one; position 3 and above are always orange. With a total of 2,
        // position 0 is white and position 1 is orange; with a total of 1, position 0 is orange.
        switch (position) {
            case 0:
                if (total > 1) {
                    return ContextProvider.getContext().getResources().getColor(R.color.white);
                } else {
                    return ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange);
                }
            case 1:
                if (total > 2) {
                    return ContextProvider.getContext().getResources().getColor(R.color.white);
                } else {
                    return ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange);
                }
            case 2:
                if (total > 3) {
                    return ContextProvider.getContext().getResources().getColor(R.color.white);
                } else {
                    return ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange);
                }
        }
        return ContextProvider.getContext().getResources().getColor(R.color.UCColorOrange);
    }


}
