package unnamed;

/** The pull-to-refresh view as its refresh listener receives it. */
public interface RefreshLayout {
}
