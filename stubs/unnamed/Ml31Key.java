/*
 * Stand-in for the licence-key class of the outside widget toolkit (mlsoft.mct), which is not to
 * be had. It carries no key; the stand-in widgets take it and check nothing.
 */
package unnamed;

public class Ml31Key {
}
