/*
 * Text watcher for the content field that updates the remaining-characters label after each edit
 * and removes input beyond maxInputLength.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavia.client.activity.AdviserPublishActivity;

/**
 * 编辑文本监听
 */
public class TextLengthLimitWatcher implements TextWatcher{
    final AdviserPublishActivity activity;
    public TextLengthLimitWatcher(AdviserPublishActivity activity) {
        this.activity = activity;
    }

    protected CharSequence previousText;
    protected int selectionStart, selectionEnd;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        previousText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is written before trimming. For example, a limit of 100 with 101 characters
        // shows -1; setText below then runs this watcher again with the trimmed text.
        int number = this.activity.maxInputLength - s.length();
        this.activity.wordCountView.setText("还可以输入" + number + "个字");
        selectionStart = this.activity.contentEdit.getSelectionStart();
        selectionEnd = this.activity.contentEdit.getSelectionEnd();
        if (previousText.length() > this.activity.maxInputLength) {
            // Deletes the character just before the cursor, plus any selection, and moves the
            // cursor back one step, so the last typed character is dropped.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart - 1;
            this.activity.contentEdit.setText(s);
            this.activity.contentEdit.setSelection(tempSelection);
        }
    }
}
