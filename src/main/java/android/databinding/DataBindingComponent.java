package android.databinding;

/**
 * The app's binding component, written by hand as the data binding compiler would generate it:
 * its binding adapters are all static, so it asks for no instance.
 */
public interface DataBindingComponent {
}
