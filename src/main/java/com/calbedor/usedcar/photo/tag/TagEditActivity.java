/*
 * Shows an EditText prefilled with the given text and the cursor at its end; Done checks and
 * returns the text, while Cancel finishes without a result, which the caller receives as
 * RESULT_CANCELED. The mode and tag type are not used here; they are only echoed back so the
 * caller knows what the text is for.
 */
package com.calbedor.usedcar.photo.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.usedcar.photo.R;

/**
 * Edits the text of a photo tag. Started with key_mode (1 new tag, 0 edit), key_content and
 * key_tag_type; answers RESULT_OK with the same keys, key_content holding the new text.
 */
public class TagEditActivity extends Activity {

    public static final String KEY_MODE = "key_mode";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TAG_TYPE = "key_tag_type";
    public static final int MAX_LENGTH = 20;

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_edit);
        mEtContent = (EditText) findViewById(R.id.tag_edit_et);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        if (content != null) {
            mEtContent.setText(content);
            mEtContent.setSelection(content.length());
        }
        findViewById(R.id.tag_edit_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tag_edit_tv_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        // Surrounding spaces are dropped before the checks, so text of only spaces counts as empty
        // and keeps the editor open with a toast.
        String text = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.usedcar_tag_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Over-long text is cut, not refused: 25 characters come back as the first 20.
        if (text.length() > MAX_LENGTH) {
            text = text.substring(0, MAX_LENGTH);
        }
        Intent data = new Intent();
        // Echoed with the same defaults the caller reads them with, 1 for the mode and 0 for the
        // tag type.
        data.putExtra(KEY_MODE, getIntent().getIntExtra(KEY_MODE, 1));
        data.putExtra(KEY_CONTENT, text);
        data.putExtra(KEY_TAG_TYPE, getIntent().getIntExtra(KEY_TAG_TYPE, 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
