/*
 * Builds cells for the vehicle movement history table from VehicleHistoryList rows. Column 0
 * inflates an image cell whose picture is chosen from the row's icon name, and columns 1 to 9 are
 * TextViews holding trailer, speed, engine speed, time, total km, total fuel, fuel level, driver
 * and address. Engine speed is shown as a grouped whole number, km and fuel with two decimals, and
 * speed and fuel level through their toString. Text cells get 10 px vertical padding here, against
 * 5 in the other report adapters.
 */
package com.miberix.tekirdag.adapter.report;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.VehicleHistoryList;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Bu sınıf aracın hareket geçmişini tabloda gösterir.
 */
public class MovingReportTableDataAdapter extends TableDataAdapter<VehicleHistoryList> {

    public MovingReportTableDataAdapter(Context context, List<VehicleHistoryList> data) {
        super(context, data);
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        VehicleHistoryList mapObject = this.getRowData(rowIndex);
        String formatted;
        switch (columnIndex) {
            case 0:
                return renderVehicleIcon(mapObject.getIconList(), parentView);
            case 1:
                return renderString(mapObject.getTrailer());
            case 2:
                return renderString(String.format("%s", mapObject.getSpeed()));
            case 3:
                // "#,##0" rounds to a whole number with HALF_EVEN, so 1234.5 shows as 1,234.
                formatted = new DecimalFormat("#,##0").format(mapObject.getEngineSpeed());
                return renderString(formatted);
            case 4:
                return renderString(mapObject.getDataTime());
            case 5:
                formatted = new DecimalFormat("#,##0.00").format(mapObject.getTotalKm());
                return renderString(formatted);
            case 6:
                formatted = new DecimalFormat("#,##0.00").format(mapObject.getTotalFuel());
                return renderString(formatted);
            case 7:
                // Fuel level is shown through its toString, unlike total fuel, so 45.5 appears as
                // "45.5" with no grouping or fixed decimals.
                return renderString(String.format("%s", mapObject.getFuelLevel()));
            case 8:
                return renderString(mapObject.getDriver());
            case 9:
                return renderString(mapObject.getAddress());
        }

        // Column indexes above 9 return null.
        return null;
    }

    private View renderString(final String value) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setPadding(convertDpToPixel(), 10, 0, 10);
        return textView;
    }
    /**
     * Inflates with the parent for layout params but without attaching, since the table adds the
     * cell itself; vType must not be null, because a String switch on null throws
     * NullPointerException.
     */
    private View renderVehicleIcon(final String vType, final ViewGroup pView) {
        LayoutInflater inflater = getLayoutInflater();
        View tableCellImageView = inflater.inflate(R.layout.table_cell_image, pView, false);
        ImageView imageView = tableCellImageView.findViewById(R.id.imageView);
        // Unknown icon names leave the cell without an image
        int iconIndex = -1;
        // Maps "1.png" to "5.png" onto indexes 0 to 4; "3.png", for example, gives 2.
        switch (vType) {
            case "1.png":
                iconIndex = 0;
                break;
            case "2.png":
                iconIndex = 1;
                break;
            case "3.png":
                iconIndex = 2;
                break;
            case "4.png":
                iconIndex = 3;
                break;
            case "5.png":
                iconIndex = 4;
                break;
        }

        // Index 0 to 4 selects drawable i1 to i5, so "3.png" ends as R.drawable.i3.
        switch (iconIndex) {
            case 0:
                imageView.setImageResource(R.drawable.i1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.i2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.i3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.i4);
                break;
            case 4:
                imageView.setImageResource(R.drawable.i5);
                break;
        }
        return tableCellImageView;
    }

    /**
     * Same padding scale as the other adapters: 15 times xdpi/160, rounded to whole pixels.
     */
    public int convertDpToPixel() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(15 * density);
    }
}
