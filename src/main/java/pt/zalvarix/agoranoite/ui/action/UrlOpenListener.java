/*
 * Dialog button handler that opens the stored URL with ACTION_VIEW. It ignores which button was
 * pressed, so it acts the same on any button it is attached to.
 */
package pt.zalvarix.agoranoite.ui.action;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UrlOpenListener implements DialogInterface.OnClickListener {

    private Context context;
    private String url;

    public UrlOpenListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }
}
