package androidx.databinding;

/** The component that hands out instance binding adapters: this app binds none. */
public interface DataBindingComponent {
}
