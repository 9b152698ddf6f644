package menu;

/** Asked whether a calendar item can be selected; its plainest declaration. */
public interface SelectionListener {
    boolean isSelectable(CalendarItem calendar);
}
