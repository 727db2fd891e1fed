// Stand-in for Axiom's client API ToolRegistryService: adds a tool to Axiom's tool list.
package com.moulberry.axiomclientapi.service;

import com.moulberry.axiomclientapi.CustomTool;

public interface ToolRegistryService {
    void register(CustomTool tool);
}
