package la;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The registry of model loader factories, by model class and data class. */
public class c_2 {
    public final Context context;
    public final List<Object[]> factories = new ArrayList<>();

    public c_2(Context context) {
        this.context = context;
    }

    public <T, Y> void a(Class<T> modelClass, Class<Y> dataClass, o_2<T, Y> factory) {
        factories.add(new Object[]{modelClass, dataClass, factory});
    }

    /** Builds the loader of the first factory registered for the class or one of its supertypes. */
    @SuppressWarnings("unchecked")
    public <T, Y> n_2<T, Y> a(Class<T> modelClass, Class<Y> dataClass) {
        for (Object[] entry : factories) {
            if (((Class<?>) entry[0]).isAssignableFrom(modelClass) && dataClass.isAssignableFrom((Class<?>) entry[1])) {
                return ((o_2<T, Y>) entry[2]).a(context, this);
            }
        }
        return null;
    }
}
