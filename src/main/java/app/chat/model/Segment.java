/*
 * Plain mutable holder pairing a start and end int with a label and a text string.
 */
package app.chat.model;

public class Segment {
    public int start;
    public int end;
    public String label;
    public String text;
}
