package la;

/** A model loader: gives the fetcher of the data of type Y for a model of type T. */
public interface n_2<T, Y> {
    ga.c_2<Y> a(Object model, int width, int height);
}
