package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Picking a document: the input is the accepted MIME types, the result the picked Uri, or null
 * when nothing was picked.
 */
public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Context context, Object input) {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input)
                .setType("*/*");
    }

    public Object parseResult(int resultCode, Intent intent) {
        // A cancelled pick, or OK with no intent, gives null.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getData();
    }
}
