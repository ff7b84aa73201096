/*
 * Static helpers that build, configure and show the app's dialogs: confirm and list alerts, text
 * input, item selection, site sync, clue purchase, tips, vertical buttons, share sheets, a loading
 * spinner and a bottom sheet. Most helpers create a fresh dialog per call, set it up through
 * setters and call show last. The confirm variants all funnel into the list-based showAlertDialog.
 * That method and showAHAlertBuilder dismiss whatever alert mAlertDialogRef still tracks before
 * showing the next one. The loading and bottom dialogs are tracked the same way in their own
 * static weak references, and helpers that check the Context return without showing anything when
 * it is null or a finishing Activity.
 */
package com.melrilio.autotradercloud.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.melrilio.ahshare.AHShareData;
import com.melrilio.ahuikit.alert.AHAlertDialog;
import com.melrilio.ahuikit.loadingdialog.LoadingProgressDialog;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.customer.bean.ChanceMarketBean;
import com.melrilio.autotradercloud.customer.widget.BuyClueDetailDialog;
import com.melrilio.autotradercloud.market.bean.CarSynState;
import com.melrilio.autotradercloud.wallet.BottomDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.ItemSelectDialog;
import com.melrilio.autotradercloud.widget.dialog.itemselect.bean.ISelectedBean;
import com.melrilio.autotradercloud.widget.dialog.syncwebsite.SyncWebsiteDialog;
import com.melrilio.autotradercloud.widget.share.IShareListener;
import com.melrilio.autotradercloud.widget.share.ShareDialog;
import com.melrilio.autotradercloud.widget.share.bean.ShareMessageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 对话框工具类
 */
public class DialogUtils {

    /**
     * Held weakly so this static field alone does not keep the dialog, and through it its Context,
     * reachable. It is shared across all calls, so it only ever tracks the most recent loading
     * dialog.
     */
    private static WeakReference<LoadingProgressDialog> mLoadingDialogRef;

    /**
     * Delegates with an empty title, which the list variant turns into a hidden title row.
     */
    public static void showConfirm(Context context, CharSequence msg, String sureBtnTxt, String cancelBtnTxt, IConfirmCallback confirmCallback) {
        showConfirm(context, "", msg, sureBtnTxt, cancelBtnTxt, confirmCallback);
    }

    /**
     * Buttons are passed cancel first and sure second, so item position 0 maps to cancel and any
     * other position maps to sure. Empty labels fall back to the string resources, and the button
     * orientation value 2 is used.
     */
    public static void showConfirm(final Context context, String title, CharSequence msg, String sureBtnTxt, String cancelBtnTxt, final IConfirmCallback confirmCallback) {
        showAlertDialog(context, title, msg, 2, new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int position, String text) {
                if (confirmCallback != null) {
                    if (position == 0) {
                        confirmCallback.cancel();
                    } else {
                        confirmCallback.sure();
                    }
                }
            }
        }, ATCEmptyUtil.isEmpty(cancelBtnTxt) ? context.getString(R.string.cancel) : cancelBtnTxt, ATCEmptyUtil.isEmpty(sureBtnTxt) ? context.getString(R.string.sure) : sureBtnTxt);
    }

    /**
     * The second argument is shown as the message text, not as a button label. The buttons are
     * always the default cancel and sure strings, with position 0 reported as cancel.
     */
    public static void showConfirm(final Context context, String btnText, IConfirmCallback confirmCallback) {
        showAlertDialog(context, "", btnText, 2, new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int position, String text) {
                if (confirmCallback != null) {
                    if (position == 0) {
                        confirmCallback.cancel();
                    } else {
                        confirmCallback.sure();
                    }
                }
            }
        }, context.getString(R.string.cancel), context.getString(R.string.sure));
    }

    /**
     * Single-button variant: the listener fires for whichever button is pressed.
     */
    public static void showConfirm(final Context context, CharSequence msg, String sureBtnTxt, final View.OnClickListener onClickListener) {
        // A null extra-button list becomes a new list holding only sureBtnTxt, and only when that
        // label is non-empty.
        showAlertDialog(context, "", msg, sureBtnTxt, null, new AHAlertDialog.AHAlertDialogListener() {
            @Override
            public void onItemClickListener(int position, String text) {
                // The listener receives a new, unattached View built from the context, not the
                // pressed button.
                if (onClickListener != null)
                    onClickListener.onClick(new View(context));
            }
        });
    }

    /**
     * Setters only store values, and InputDialog applies them when it is first shown, so all of
     * them must come before show().
     */
    public static void showInput(Context context, String hintTitle, String hintInput, int maxLenght, List<String> btns, InputDialog.OnBtnClickListener clickListener) {
        InputDialog inputDialog = new InputDialog(context);
        inputDialog.setTitle(hintTitle);
        inputDialog.setOnClickListener(clickListener);
        inputDialog.setMaxValue(maxLenght);
        inputDialog.setInputHint(hintInput);
        inputDialog.setBtnsText(btns);
        inputDialog.show();
    }

    public static void showInput(Context context, String hintTitle, int maxLenght, InputDialog.OnBtnClickListener clickListener) {
        // With a null button list, setBtnsText builds nothing, and the dialog keeps whatever
        // buttons its layout defines.
        showInput(context, hintTitle, null, maxLenght, null, clickListener);
    }

    public static void showSyncWebsite(Context context, CarSynState carSynState, String btnText, String dealerid, String saletype, SyncWebsiteDialog.OnSubmitListener onSubmitListener) {
        SyncWebsiteDialog syncWebsiteDialog = new SyncWebsiteDialog(context);
        syncWebsiteDialog.setDealerId(dealerid);
        syncWebsiteDialog.setCanceledOnTouchOutside(true);
        // The saletype argument is handed to setInfoId.
        syncWebsiteDialog.setInfoId(saletype);
        syncWebsiteDialog.setCarState(carSynState);
        syncWebsiteDialog.setBtnText(btnText);
        syncWebsiteDialog.setOnSubmitListener(onSubmitListener);
        syncWebsiteDialog.show();
    }

    public static void showClueBuyDetail(Context context, ChanceMarketBean data, boolean isPackageDealer, String btnText, BuyClueDetailDialog.OnSubmitListener onSubmitListener) {
        BuyClueDetailDialog buyClueDetailDialog = new BuyClueDetailDialog(context);
        buyClueDetailDialog.setCanceledOnTouchOutside(true);
        buyClueDetailDialog.setBtnText(btnText);
        buyClueDetailDialog.setPackageDealer(isPackageDealer);
        buyClueDetailDialog.setClueMarketBean(data);
        buyClueDetailDialog.setOnSubmitListener(onSubmitListener);
        buyClueDetailDialog.show();
    }

    /**
     * Zeros mean the dialog keeps its own selector background and height.
     */
    public static void showItemSelect(Context context, String title, String btnText, List<? extends ISelectedBean> list, ItemSelectDialog.OnSubmitListener onSubmitListener) {
        showItemSelect(context, title, btnText, list, 0, 0, onSubmitListener);
    }

    public static void showItemSelect(Context context, String title, String btnText, List<? extends ISelectedBean> list, int bgSelectDrawable, int dialogHeight, ItemSelectDialog.OnSubmitListener onSubmitListener) {
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(context);
        itemSelectDialog.setBtnText(btnText);
        itemSelectDialog.setTitle(title);
        itemSelectDialog.setShowData(list);
        itemSelectDialog.setCanceledOnTouchOutside(true);
        itemSelectDialog.setOnSubmitListener(onSubmitListener);
        // A value of 0 means "not given" for both the drawable id and the height, so neither can
        // be set to 0 through this path.
        if (bgSelectDrawable != 0) {
            itemSelectDialog.setCheckSelectorBgRes(bgSelectDrawable);
        }
        if (dialogHeight != 0) {
            itemSelectDialog.setDialogHeight(dialogHeight);
        }
        itemSelectDialog.show();
    }

    public static void showTextTip(Context context, String titleStr, String msgStr) {
        TipDialog dialog = new TipDialog(context);
        dialog.setTitieStr(titleStr);
        dialog.setMsgStr(msgStr);
        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller can dismiss or update it later.
     */
    public static ATCVerticalButtonsDialog showVerticalButtonsDialog(Context context, String content, ATCVerticalButtonsDialog.OnButtonClickListener buttonClickListener, String... buttonTexts) {
        ATCVerticalButtonsDialog dialog = new ATCVerticalButtonsDialog(context, R.style.dialogTranslucentNoTitle, R.style.dialogWindowAnim);
        dialog.setContent(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonTexts(buttonTexts);
        dialog.setButtonListener(buttonClickListener);
        dialog.show();
        return dialog;
    }

    public static void showShareDialog(Context context, AHShareData ahShareData) {
        showShareDialog(context, ahShareData, null);
    }

    /**
     * Does nothing when context or share data is null. The listener may be null, as the
     * two-argument overload passes it.
     */
    public static void showShareDialog(Context context, AHShareData ahShareData, IShareListener iShareListener) {
        if (context == null || ahShareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(context, ahShareData, ShareMessageType.WEB);
        shareDialog.setShareListener(iShareListener);
        shareDialog.show();
    }

    /**
     * Same flow as showShareDialog, but with IMAGE content and the isFit flag forwarded to
     * ShareDialog.
     */
    public static void showShareImageDialog(Context context, AHShareData ahShareData, boolean isFit, IShareListener iShareListener) {
        if (context == null || ahShareData == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(context, ahShareData, ShareMessageType.IMAGE, isFit);
        shareDialog.setShareListener(iShareListener);
        shareDialog.show();
    }

    /**
     * With isShow true a new dialog replaces the tracked one after dismissing it if it is still
     * showing; with isShow false only the latest is dismissed.
     */
    public static void showLoadingDialog(Context context, String msg, boolean isShow) {
        if (context == null) {
            return;
        }
        // A dialog window cannot be attached to a finishing Activity. This check also skips the
        // dismiss branch below.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (isShow) {
            LoadingProgressDialog oldDialog = mLoadingDialogRef != null ? mLoadingDialogRef.get() : null;
            if (oldDialog != null && oldDialog.isShowing()) {
                // Exceptions from dismissing the old dialog are swallowed so the new one is still
                // created and shown.
                try {
                    oldDialog.dismiss();
                } catch (Exception e) {
                }
            }
            mLoadingDialogRef = new WeakReference<LoadingProgressDialog>(new LoadingProgressDialog(context));
            // The dialog cannot be cancelled by back or by an outside touch, so it stays up until
            // a later call with isShow false.
            mLoadingDialogRef.get().setCanceledOnTouchOutside(false);
            mLoadingDialogRef.get().setCancelable(false);
            mLoadingDialogRef.get().setMessage(msg);
            mLoadingDialogRef.get().show();
        } else {
            // If nothing is tracked, or the reference has already been cleared, hiding does
            // nothing.
            if (mLoadingDialogRef != null) {
                LoadingProgressDialog tempDialog = mLoadingDialogRef.get();
                if (tempDialog != null) {
                    tempDialog.dismiss();
                }
            }
        }
    }

    /**
     * The confirm label is inserted at index 0 of the given list itself, so a non-empty caller
     * list grows by one entry. Orientation value 2 is always used.
     */
    public static void showAlertDialog(Context context, String title, CharSequence content, String confirmBtnText, List<String> moreBtnText, AHAlertDialog.AHAlertDialogListener listener) {
        moreBtnText = ATCEmptyUtil.isEmpty(moreBtnText) ? new ArrayList<String>() : moreBtnText;
        if (!ATCEmptyUtil.isEmpty(confirmBtnText)) {
            moreBtnText.add(0, confirmBtnText);
        }
        showAlertDialog(context, title, content, 2, moreBtnText, listener);
    }

    /**
     * 显示列表对话框
     *
     * @param context
     * @param title
     * @param content
     * @param items
     * @param listener
     */
    public static void showAlertDialog(Context context, String title, CharSequence content, @AHAlertDialog.Orientation int btnOrientation, AHAlertDialog.AHAlertDialogListener listener, String... items) {
        // Wraps the varargs labels in a list, and their order becomes the button positions
        // reported to the listener.
        showAlertDialog(context, title, content, btnOrientation, Arrays.asList(items), listener);
    }

    /**
     * Shared by showAlertDialog and showAHAlertBuilder, so each one dismisses the alert the other
     * showed last.
     */
    private static WeakReference<AHAlertDialog> mAlertDialogRef;

    /**
     * @param context
     * @param title
     * @param contentMsg
     * @param btnOrientation
     * @param items
     * @param listener
     */
    public static void showAlertDialog(Context context, String title, CharSequence contentMsg, @AHAlertDialog.Orientation int btnOrientation, List<String> items, AHAlertDialog.AHAlertDialogListener listener) {
        // Returns before touching the tracked alert, so an earlier alert stays up when the new one
        // is refused.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Dismisses the previous alert only if it is still visible, and ignores failures from
        // dismiss.
        if (mAlertDialogRef != null && mAlertDialogRef.get() != null && mAlertDialogRef.get().isShowing()) {
            try {
                mAlertDialogRef.get().dismiss();
            } catch (Exception e) {
            }
        }

        AHAlertDialog.Build builder = new AHAlertDialog.Build(context);
        // A null or empty label list leaves the dialog without buttons.
        if (!ATCEmptyUtil.isEmpty(items)) {
            builder.addButtons(items);
        }
        // An empty title hides the title row instead of showing a blank one.
        builder.setButtonOrientation(btnOrientation).setTitle(title)
                .setTitleVisibility(ATCEmptyUtil.isEmpty(title) ? View.GONE : View.VISIBLE)
                .setMessage(contentMsg).setOnItemClickListener(listener);
        mAlertDialogRef = new WeakReference<>(builder.create());
        mAlertDialogRef.get().show();
    }

    /**
     * 创建中间显示类型的dialog
     *
     * @param context
     * @param title
     * @param contentMsg
     * @param listener
     * @param btns
     * @return
     */
    public static AHAlertDialog.Build createCenterDialog(Context context, String title, CharSequence contentMsg, AHAlertDialog.AHAlertDialogListener listener, String... btns) {
        // Returns null for a null or finishing context, and showAHAlertBuilder ignores null, so
        // its result can be passed straight there. The message is centred and orientation value 2
        // is used.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        return new AHAlertDialog.Build(context)
                .addButtons(Arrays.asList(btns)).setButtonOrientation(2)
                .setTitleVisibility(ATCEmptyUtil.isEmpty(title) ? View.GONE : View.VISIBLE)
                .setTitle(title).setMessage(contentMsg).setMessageGravity(Gravity.CENTER)
                .setOnItemClickListener(listener);
    }

    /**
     * 根据createCenterDialog参数显示
     *
     * @param builder builder为空时不进行操作
     */
    public static void showAHAlertBuilder(AHAlertDialog.Build builder) {
        if (builder == null) {
            return;
        }
        // Unlike showAlertDialog, this does not re-check the Context. That check happens only in
        // createCenterDialog when the builder is made.
        if (mAlertDialogRef != null && mAlertDialogRef.get() != null && mAlertDialogRef.get().isShowing()) {
            try {
                mAlertDialogRef.get().dismiss();
            } catch (Exception e) {
            }
        }
        mAlertDialogRef = new WeakReference<>(builder.create());
        mAlertDialogRef.get().show();
    }

    /**
     * Tracks the last bottom dialog separately from the alert and loading references.
     */
    private static WeakReference<BottomDialog> mBottomDialogRef;

    /**
     * Dismisses a still-visible earlier bottom dialog before showing the new one, so two never
     * stack through this helper.
     */
    public static void ShowBottomDialog(Context context, String title, String msg) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (mBottomDialogRef != null && mBottomDialogRef.get() != null && mBottomDialogRef.get().isShowing()) {
            try {
                mBottomDialogRef.get().dismiss();
            } catch (Exception e) {
            }
        }
        BottomDialog dialog = new BottomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        mBottomDialogRef = new WeakReference<>(dialog);
        mBottomDialogRef.get().show();
    }
}
