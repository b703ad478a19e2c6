/*
 * When the input field has text, a click asks before leaving. Otherwise it finishes the activity
 * at once.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.photos.Bimp;

public class ExitClickListener2 implements View.OnClickListener {
	
	final MainProblemActivity self;
	
	public ExitClickListener2(MainProblemActivity self) {
		this.self = self;
	}
	
	@Override
	public void onClick(View v) {
		// Text made only of whitespace counts as empty after trim, so the activity closes without
		// asking.
		if (self.input != null
			&& !TextUtils.isEmpty(self.input.getText().toString()
				.trim())) {
			new AlertDialog.Builder(self).setTitle("确认取消吗？").setIcon(
				android.R.drawable.ic_dialog_info).setPositiveButton(
				"确定", new ExitConfirmListener(this)).setNegativeButton(
				"取消", new ExitCancelListener(this)).show();
		} else {
			
			self.finish();
			// Empties the static Bimp.paths list, the same step ExitConfirmListener takes after
			// confirmation.
			Bimp.paths.removeAll(Bimp.paths);
		}
	}
}
