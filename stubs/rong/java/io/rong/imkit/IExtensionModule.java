// Stand-in for the RongCloud IM SDK interface io.rong.imkit.IExtensionModule, written for this project.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
