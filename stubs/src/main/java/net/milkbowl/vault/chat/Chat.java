// Stand-in for Vault (no registry here serves it): the chat service's type.
package net.milkbowl.vault.chat;

public abstract class Chat {
}
