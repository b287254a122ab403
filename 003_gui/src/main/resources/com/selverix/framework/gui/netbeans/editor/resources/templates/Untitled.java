/**
 * An empty class body, the starting text of a new class file.
 */
public class Untitled {
}
