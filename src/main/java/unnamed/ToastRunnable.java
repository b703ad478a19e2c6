package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastRunnable
        implements Runnable
{
    final Context context;
    final String message;

    public ToastRunnable(Context context, String message)
    {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run()
    {
        // Hands the Toast to the main thread's Looper so the calling worker thread is not
        // blocked and can finish.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
