/*
 * Click listener for list items that receives the item position and the clicked view.
 */
package app.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
