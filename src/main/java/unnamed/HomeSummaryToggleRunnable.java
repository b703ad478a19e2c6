/*
 * Runnable that limits bodyView to one or two lines depending on how many lines summaryView has
 * rendered.
 */
package unnamed;

import android.widget.TextView;

import com.torlavia.client.fragment.MainHomeFragment;

public class HomeSummaryToggleRunnable implements Runnable {

    final MainHomeFragment fragment;
    
    final TextView summaryView;
    
    final TextView bodyView;
    
    public HomeSummaryToggleRunnable(MainHomeFragment mainhomefragment, TextView textview, TextView textview1)
    {
        super();
        this.fragment = mainhomefragment;
        this.summaryView = textview;
        this.bodyView = textview1;
    }
    
    @Override
    public void run() {
        // This must run after summaryView's layout, because getLineCount is only meaningful then.
        // Two or more summary lines leave the body 1 line; a single line gives it 2.
        if(summaryView.getLineCount() > 1)
            bodyView.setLines(1);
        else
            bodyView.setLines(2);
    }

}
