package unnamed;

import android.content.Context;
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
        // Gives the calling worker thread a Looper so a Toast can be made there. loop() then
        // blocks this thread to process messages.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
