// Stand-in for the scripting API's spell type.
package net.unethicalite.api.magic;

public interface Spell
{
}
