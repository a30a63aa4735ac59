/*
 * Fills a grid with cells that pair an icon resource and a name at the same index, with the cell
 * count taken from the icon array. Each getView call inflates or reuses a cell and binds the icon,
 * the name and the shared typeface. It also sets the view id to the position and attaches a
 * listener that calls ActFenvaRoCategories.openCategory with that position.
 */
package app.fenvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.astro_shop.ui.ActFenvaRoCategories;

public class RashiGridAdapter extends BaseAdapter {

    public Context context;
    /**
     * names must be at least as long as this array, because getCount uses this array's length and
     * getView indexes both arrays with the same position. A shorter names array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Integer[] imageResIds;
    public String[] names;
    public String title = "";
    public Typeface typeface;

    public RashiGridAdapter(Context context, Integer[] imageResIds, String[] names, Typeface typeface, Activity activity) {
        // Pass all data
        this.imageResIds = imageResIds;
        this.context = context;
        this.names = names;
        this.typeface = typeface;
        title = "";
    }

    // get total number of cells
    @Override
    public int getCount() {
        return imageResIds.length;
    }

    // get Object
    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer rather than an element of the data.
        return position;
    }

    // get position as id
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // Inflate grid cell when there is no view to reuse
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_screen_grid_item, parent, false);

        }
        ImageView imageViewRashiIcon = (ImageView) convertView
                .findViewById(R.id.imageViewRashiIcon);
        TextView textViewRashi = (TextView) convertView
                .findViewById(R.id.textViewRashiName);
        imageViewRashiIcon.setImageResource(imageResIds[position]);
        textViewRashi.setText(names[position]);
        textViewRashi.setTypeface(typeface);

        // Set Id of the view
        convertView.setId(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActFenvaRoCategories.openCategory(position);
            }
        });
        return convertView;
    }

}
