/*
 * Shows a bottom sheet where the user writes a comment of up to 100 characters and posts it for a
 * video, optionally as a reply. The send button checks the text and builds a VideoCommentReply. It
 * posts the request under a tag made from the class's simple name, and dismiss cancels requests
 * under that same tag. The result goes back to the caller through IResultCallback. The caller sets
 * the video id, reply id and callback through the setters before the user sends.
 */
package com.melrilio.autotradercloud.car_video.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrilio.ahnetwork.http.HttpUtil;
import com.melrilio.ahuikit.TopBar;
import com.melrilio.atclibrary.utils.ATCEmptyUtil;
import com.melrilio.atclibrary.utils.ClickUtil;
import com.melrilio.atclibrary.utils.ToastUtil;
import com.melrilio.autotradercloud.R;
import com.melrilio.autotradercloud.base.httpNew.ApiException;
import com.melrilio.autotradercloud.base.httpNew.ResponseCallback;
import com.melrilio.autotradercloud.car_video.model.VideoModel;
import com.melrilio.autotradercloud.car_video.model.params.VideoCommentReply;
import com.melrilio.autotradercloud.user.model.UserModel;
import com.melrilio.autotradercloud.widget.actionsheet.ActionSheet;
import com.melrilio.autotradercloud.widget.dialog.DialogUtils;

public class SendCommentActionSheet extends ActionSheet {

    private static final int INPUT_MAX_LENGTH = 100;
    /**
     * Request tag shared by the post call and the cancel in dismiss, so closing the sheet drops
     * any request still pending.
     */
    private final String TAG = getClass().getSimpleName();
    private TopBar mTopBar;
    private EditText mContentEt;
    private TextView mCountTv;

    /**
     * Both ids are boxed Longs; mReplyId has to be non-null when sending, because the comparison
     * in doSendRequest unboxes it.
     */
    private Long mVideoId;
    private Long mReplyId;

    private IResultCallback mCallback;

    public SendCommentActionSheet(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout goes into the container provided by the base ActionSheet, so super.initView
        // must run first.
        LayoutInflater.from(mContext).inflate(R.layout.layout_send_comment, mContentLL);
        initStatus();
    }

    private void initStatus() {
        mCloseTV.setVisibility(View.GONE);
        mTopBar = findViewById(R.id.com_topbar);
        mContentEt = findViewById(R.id.et_content);
        mCountTv = findViewById(R.id.tv_comment_count);

        // The length filter and the counter share INPUT_MAX_LENGTH, so the counter can never go
        // past its own limit, for example 100/100.
        mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_MAX_LENGTH)});

        initTopBar();
        initEdit();
    }

    private void initEdit() {
        mContentEt.setHint("请输入评论内容");
        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called after each edit, so pasting 7 characters into an empty field shows 7/100
                // at once.
                mCountTv.setText(s.length() + "/" + INPUT_MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 软键盘弹出
         */
        mContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // show() gives the field focus, which makes the keyboard appear without a tap.
                if (hasFocus) {
                    if (getWindow() != null) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            }
        });

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (getWindow() != null) {
                    /** 取消时隐藏软键盘 */
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });

    }

    private void initTopBar() {
        mTopBar.setTitle(mContext.getString(R.string.comment));
        mTopBar.addLeftFunction(mContext.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTopBar.addRightFunction(mContext.getString(R.string.send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores quick repeated taps on send, so the same comment is not posted twice.
                if (ClickUtil.isMultiClick())
                    return;
                String content = mContentEt.getText().toString();
                // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
                if (ATCEmptyUtil.isEmpty(content.trim())) {
                    ToastUtil.show("请输入有效的评论内容");
                    return;
                }
                doSendRequest(content);
            }
        });
    }

    /**
     * 发表评论请求
     */
    private void doSendRequest(final String txtcontent) {
        // 拼接请求参数
        VideoCommentReply mParam = new VideoCommentReply();
        // 经销商编号
        mParam.dealerid = String.valueOf(UserModel.getDealerInfo().dealerid);
        // A reply id of 0 or less leaves replyid out, which makes the post a top-level comment
        // rather than a reply.
        mParam.videoid = String.valueOf(mVideoId);
        if (mReplyId > 0) {
            mParam.replyid = String.valueOf(mReplyId);
        }
        mParam.txtcontent = txtcontent;
        // A loading dialog is shown here; both callbacks call the same method again with false
        // once the response arrives.
        DialogUtils.showLoadingDialog(getContext(), getContext().getString(R.string.loading), true);
        VideoModel.postVideoCommentReply(TAG, mParam, new ResponseCallback() {
            @Override
            public void success(Object obj) {
                // 评论成功后返回
                dismiss();
                DialogUtils.showLoadingDialog(getContext(), getContext().getString(R.string.loading), false);
                if (mCallback != null) {
                    mCallback.result(true, "");
                }
            }

            @Override
            public void failed(int execptionType, ApiException ex) {
                DialogUtils.showLoadingDialog(getContext(), getContext().getString(R.string.loading), false);
                if (mCallback != null) {
                    // The error passed on is the exception's toString, and an empty string is
                    // passed on success.
                    mCallback.result(false, ex.toString());
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // Clears the previous text each time the sheet reopens, since the same instance can be
        // shown again.
        mContentEt.setText("");
        mContentEt.requestFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels by the same tag used in doSendRequest.
        HttpUtil.cancel(TAG);
    }

    public void setmVideoId(Long mVideoId) {
        this.mVideoId = mVideoId;
    }

    public void setmReplyId(Long mReplyId) {
        this.mReplyId = mReplyId;
    }

    public void setmCallback(IResultCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface IResultCallback {
        void result(boolean success, String errorMsg);
    }
}
