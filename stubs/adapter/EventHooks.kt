// Stand-in for FastAdapter's item and event-hook types under their renamed names (their generics differ from the served 5.x API).
package adapter

interface ItemAction
interface FlaggedAction
interface ClickHook<Item, VH>
interface LongClickHook<Item, VH>
interface TouchHook<Item, VH>
