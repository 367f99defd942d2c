package com.valvitix.photoartframe;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wraps a grid's adapter and puts a titled header before each section. A header starts a new row,
 * and the rest of its row and of each section's last row are empty cells, so every section starts
 * in the first column. An empty cell is an invisible copy of the cell before it in its row, so
 * that the row keeps its height. Headers and empty cells are not enabled.
 */
public class SectionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final BaseAdapter adapter;
    private final int sectionResourceId;
    private final int headerLayoutId;
    private final int textResourceId;
    private GridView gridView;
    private Section[] sections = new Section[0];
    private ArrayList<Cell> cells;
    private int columns;

    public SectionAdapter(Context context, BaseAdapter adapter, int sectionResourceId, int headerLayoutId, int textResourceId) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = adapter;
        this.sectionResourceId = sectionResourceId;
        this.headerLayoutId = headerLayoutId;
        this.textResourceId = textResourceId;
        // Forwarding the wrapped adapter's changes drops the cached cells, so the layout is
        // rebuilt from the new item count.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * A header (section set, position -1) or the wrapped adapter's item at position; an empty
     * cell is an invisible copy of one of them.
     */
    private static class Cell {
        final Section section;
        final int position;
        final boolean empty;

        Cell(Section section, int position, boolean empty) {
            this.section = section;
            this.position = position;
            this.empty = empty;
        }

        boolean isThumbnail() {
            return section == null && !empty;
        }
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Sets the sections, in ascending order of their first positions.
     */
    public void setSections(Section[] sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // A null cache makes the next call to cells() rebuild the layout.
        cells = null;
        super.notifyDataSetChanged();
    }

    /**
     * Lays out the cells for the grid's column count, which is AUTO_FIT (taken as one column)
     * until the grid has been measured.
     */
    private ArrayList<Cell> cells() {
        // setGridView must be called before the adapter is used, because the layout depends on the
        // grid's column count.
        int count = Math.max(gridView.getNumColumns(), 1);
        // The layout is rebuilt whenever the column count changes, for example after the grid's
        // first measure.
        if (cells != null && count == columns) {
            return cells;
        }
        columns = count;
        cells = new ArrayList<Cell>();
        // With 3 columns, sections at 0 and 4, and 6 items, this gives 15 cells: header+2 empty,
        // items 0-3, 2 empty, header+2 empty, items 4-5, 1 empty.
        int next = 0;
        for (int position = 0; position < adapter.getCount(); position++) {
            // At most one section starts per position, so sections need distinct, ascending first
            // positions. A section that is out of order or starts at or after getCount() is never
            // shown.
            if (next < sections.length && sections[next].firstPosition == position) {
                // This pads the previous section's last row, so the header begins a new row.
                fillRow();
                cells.add(new Cell(sections[next++], -1, false));
                fillRow();
            }
            cells.add(new Cell(null, position, false));
        }
        fillRow();
        return cells;
    }

    /** Ends the row with empty copies of its last cell. */
    private void fillRow() {
        // With one column this never loops. An empty list never reads index -1, because 0 %
        // columns is 0.
        while (cells.size() % columns != 0) {
            Cell last = cells.get(cells.size() - 1);
            // The copy keeps its source's section and position, so it has the same view type and
            // height as the cell before it.
            cells.add(new Cell(last.section, last.position, true));
        }
    }

    @Override
    public int getCount() {
        return cells().size();
    }

    @Override
    public Object getItem(int position) {
        Cell cell = cells().get(position);
        // Headers and empty cells have no item and report id -1.
        return cell.isThumbnail() ? adapter.getItem(cell.position) : null;
    }

    @Override
    public long getItemId(int position) {
        Cell cell = cells().get(position);
        return cell.isThumbnail() ? adapter.getItemId(cell.position) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Cell cell = cells().get(position);
        // Empty copies of thumbnails are disabled as well, so tapping them does nothing.
        return cell.isThumbnail() && adapter.isEnabled(cell.position);
    }

    @Override
    public int getViewTypeCount() {
        // Headers get one extra type, numbered after the wrapped adapter's types, so a header view
        // is never recycled into a thumbnail.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Cell cell = cells().get(position);
        return cell.section != null ? adapter.getViewTypeCount() : adapter.getItemViewType(cell.position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cell cell = cells().get(position);
        View view;
        if (cell.section == null) {
            // An empty copy of a thumbnail is drawn as the real item and then hidden.
            view = adapter.getView(cell.position, convertView, parent);
        } else {
            view = convertView;
            if (view == null) {
                view = inflater.inflate(sectionResourceId, parent, false);
            }
            ((TextView) view.findViewById(textResourceId)).setText(cell.section.title);
            View frame = view.findViewById(headerLayoutId);
            ViewGroup.LayoutParams params = frame.getLayoutParams();
            // The header fills the grid's inner width even though it takes a single cell. This is
            // why the rest of its row is left empty.
            params.width = gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
            frame.setLayoutParams(params);
        }
        // This is set every time, because a recycled view may still be invisible from an empty
        // cell.
        view.setVisibility(cell.empty ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
