// Stand-in for FastAdapter's EventHook under its renamed name.
package eventhooks

interface EventHook<Item, VH>
