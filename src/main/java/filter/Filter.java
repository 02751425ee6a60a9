/*
 * Base for string filters. Subclasses decide matching; the constructor stores an enabled flag.
 */
package filter;

public abstract class Filter
      {

            public final boolean enabled;

                 public Filter(boolean enabled)
          { this.enabled = enabled;
}

           public abstract boolean matches(String content);

}
