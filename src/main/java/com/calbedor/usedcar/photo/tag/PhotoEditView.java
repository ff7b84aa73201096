/*
 * A dialog with edit and delete buttons that can be placed at a chosen screen point and passes the
 * tapped button on to an EditListener. Create it, set the listener, then call show(x, y).
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

public class PhotoEditView extends Dialog implements View.OnClickListener {
    private View mRootView;

    private Context mContext;
    private EditListener mListener;

    public void setEditListener(EditListener listener) {
        this.mListener = listener;
    }

    public PhotoEditView(Context context) {
        this(context, R.style.dialog_style);
    }

    public PhotoEditView(Context mContext, int resId) {
        super(mContext, resId);
        this.mContext = mContext;
        // Cancelable, so the back key closes it without either callback firing.
        setCancelable(true);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.photo_edit, null);
        setContentView(mRootView);
        TextView tv_edit = (TextView) mRootView.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) mRootView.findViewById(R.id.tv_delete);
        tv_edit.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    public void show(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // With top-left gravity, lp.x and lp.y are offsets from the top-left corner, e.g. (100,
        // 250) puts the dialog's corner at that point.
        win.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = x;
        lp.y = y;
        win.setAttributes(lp);
        show();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, whichever button was tapped; with no
        // listener the tap only closes it.
        dismiss();
        if (v.getId() == R.id.tv_edit) {
            if (mListener != null) {
                mListener.onEdit(v);
            }
        } else if (v.getId() == R.id.tv_delete) {
            if (mListener != null) {
                mListener.onDelete(v);
            }
        }
    }

    public interface EditListener {
        void onEdit(View view);

        void onDelete(View view);

    }
}
