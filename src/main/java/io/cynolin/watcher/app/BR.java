package io.cynolin.watcher.app;

/**
 * Binding-variable ids of the data-binding layouts (base_option_layout uses 3 for presentation).
 */
public class BR {
  public static final int _all = 0;

  public static final int callPresentation = 1;

  public static final int presentation = 3;
}
