package journeymap.client.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_746;

/**
 * A sub-command of the client's {@code /jmc} command.
 */
public interface JMCommand
{
    String getName();

    String getUsage(class_746 sender);

    int execute(class_746 sender, String[] args) throws CommandSyntaxException;
}
