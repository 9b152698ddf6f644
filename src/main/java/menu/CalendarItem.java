package menu;

/** A calendar item; its plainest declaration. */
public interface CalendarItem {
}
