package unnamed;

import android.widget.TextView;

import com.torlavia.client.fragment.MainCommunityFragment2;

public class CollapseLinesTask implements Runnable {
    
    final MainCommunityFragment2 fragment;
    final TextView measuredView;
    final TextView targetView;
    
    public CollapseLinesTask(MainCommunityFragment2 f, TextView measured, TextView target){
        fragment = f;
        measuredView = measured;
        targetView = target;
    }
    
    @Override
    public void run() {
        if (measuredView.getLineCount() > 1) {
            targetView.setLines(1);
        }
        else {
            targetView.setLines(2);
        }
    }
    
}
