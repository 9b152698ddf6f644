package callback;

import menu.CalendarItem;

/** Told when a calendar item changes; its role beyond CalendarItemStyle is not known yet, so this is its plainest declaration. */
public interface MenuItemListener {
    void onItemUpdated(CalendarItem item, boolean streamVisible);
}
