// Stand-in for Vault (no registry here serves it): the economy service's type.
package net.milkbowl.vault.economy;

public interface Economy {
}
