/*
 * Turns a list of LessonItem into grid cells: getView reuses a recycled cell or inflates
 * layoutResourceId, then puts the lesson's bitmap and title into the cell's lessonImage and
 * lessonTitle views.
 */
package milazo.vietnamese.open1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fills each cell of the lesson grid, inflated from layoutResourceId, with its lesson's picture
 * and title.
 */
public class CustomGridAdapter extends ArrayAdapter<LessonItem> {

    int layoutResourceId;

    public CustomGridAdapter(Context context, int layoutResourceId, ArrayList<LessonItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A null convertView means there is no cell to reuse; inflating with the parent but
        // without attaching takes layout params from the grid and leaves adding the cell to the
        // grid itself.
        if (cell == null) {
            cell = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        LessonItem item = getItem(position);
        ((ImageView) cell.findViewById(R.id.lessonImage)).setImageBitmap(item.image);
        ((TextView) cell.findViewById(R.id.lessonTitle)).setText(item.title);
        return cell;
    }
}
