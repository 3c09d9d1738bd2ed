/*
 * Declares an empty public class that has no fields or methods.
 */
package net.seldatro.chekicars;

public class DataBindingInfo
{
}
