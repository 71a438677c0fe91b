#!/usr/bin/env python3
"""Stand-in for the app's backend (under /api) and for the public feed API (under /feed), one
small server on this machine that serves every path ApiClient calls from data.json beside it.

Usage: server.py PORT. Point the app at it with -Dmivito.baseUrl=http://127.0.0.1:PORT/api and
-Dmivito.feedUrl=http://127.0.0.1:PORT/feed.
"""
import base64
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, unquote, urlparse

DATA = json.loads((Path(__file__).parent / "data.json").read_text())
TOKENS = DATA["tokens"]
SORT_KEYS = {"mcap": "marketCap", "volume": "volume24h", "price": "price", "change": "priceChange24h", "created": "createdAt"}


class NotFound(Exception):
    pass


def token(mint):
    found = next((t for t in TOKENS if t["mintAddress"] == mint), None)
    if found is None:
        raise NotFound(f"no token {mint}")
    return found


def ranked(sort, limit, order="desc"):
    key = SORT_KEYS.get(sort, "volume24h")
    return sorted(TOKENS, key=lambda t: t.get(key) or 0, reverse=order != "asc")[:limit]


def feed_token(t):
    """The public feed's own field names."""
    return {"mint": t["mintAddress"], "name": t["name"], "symbol": t["symbol"], "imageUrl": t.get("imageUri", ""),
            "pool": t.get("poolAddress", ""), "createdAt": t.get("createdAt", ""),
            "market": {"priceUsd": t["price"], "priceChange24h": t["priceChange24h"],
                       "volume24hUsd": t["volume24h"], "marketCapUsd": t["marketCap"]},
            "quote": {"symbol": t.get("stockIndexPair") or ""}}


def swap(mint, side, amount):
    """A buy spends SOL, a sell spends the token; the impact grows with the trade beside the day's volume."""
    if side not in ("buy", "sell") or not amount > 0:
        raise ValueError("type must be buy or sell and amount above zero")
    t, sol = token(mint), DATA["solPriceUsd"]
    usd = amount * (sol if side == "buy" else t["price"])
    return usd / (t["price"] if side == "buy" else sol), usd / (usd + t["volume24h"]) * 100


def burn_stats():
    burn = DATA["burn"]
    return {"totalSupply": burn["totalSupply"], "circulatingSupply": burn["circulatingSupply"],
            "burnedPercent": (burn["totalSupply"] - burn["circulatingSupply"]) / burn["totalSupply"] * 100,
            "buybackUsd": sum(e["usdValue"] for e in burn["history"]),
            "lastBurnTimestamp": max(e["date"] for e in burn["history"]),
            "rpcSlot": burn["rpcSlot"], "supplyHistory": burn["supplyHistory"]}


def answer(method, path, query, body):
    q = {k: v[0] for k, v in query.items()}
    limit = int(q.get("limit", q.get("pageSize", 20)))
    if method == "GET" and path == "/feed/tokens":
        return {"data": {"tokens": [feed_token(t) for t in ranked(q.get("sort", "mcap"), limit, q.get("order", "desc"))]}}
    if method == "GET" and path == "/api/feed/tokens":
        return {"data": ranked(q.get("sort", "volume"), limit)}
    if method == "GET" and path.startswith("/api/tokens/"):
        return {"data": token(unquote(path[len("/api/tokens/"):]))}
    if method == "GET" and path == "/api/burn/stats":
        return {"data": burn_stats()}
    if method == "GET" and path == "/api/burn/history":
        return {"data": sorted(DATA["burn"]["history"], key=lambda e: e["date"], reverse=True)[:limit]}
    if method == "GET" and path == "/api/stocks/pairs":
        return {"data": [{"pair": f"{t['symbol']}/{t['stockIndexPair']}", "tokenMint": t["mintAddress"], "name": t["name"],
                          "symbol": t["symbol"], "price": t["price"], "priceChange24h": t["priceChange24h"]}
                         for t in TOKENS if t.get("stockIndexPair")]}
    if method == "GET" and path == "/api/search":
        text = q.get("q", "").lower()
        found = [t for t in TOKENS if text in t["name"].lower() or text in t["symbol"].lower()][:limit]
        return {"data": {"tokens": found, "query": q.get("q", "")}}
    if method == "GET" and path == "/api/swap/quote":
        out, impact = swap(q.get("tokenMint", ""), q.get("type", ""), float(q.get("amount", 0)))
        return {"data": {"outputAmount": f"{out:.6f}", "priceImpact": f"{impact:.2f}"}}
    if method == "POST" and path in ("/api/swap/prepare-buy", "/api/swap/prepare-sell"):
        side = path.rsplit("-", 1)[1]
        out, _ = swap(body.get("tokenMint", ""), side, float(body.get("amount", 0)))
        # The unsigned transaction: the request's terms with the time they were prepared at.
        message = dict(body, type=side, expectedOutput=out, preparedAt=int(time.time()))
        return {"data": {"transaction": base64.b64encode(json.dumps(message).encode()).decode(), "expectedOutput": out}}
    if method == "GET" and path == "/api/wallet/balance":
        wallet = DATA["wallet"]
        return {"data": {"walletAddress": q.get("walletAddress", ""), "sol": wallet["sol"],
                         "tokens": [{"mintAddress": m, "uiAmount": a} for m, a in wallet["tokens"].items()]}}
    raise NotFound(f"no route {method} {path}")


class Handler(BaseHTTPRequestHandler):
    def handle_one(self, method):
        url = urlparse(self.path)
        try:
            length = int(self.headers.get("Content-Length") or 0)
            body = json.loads(self.rfile.read(length) or b"{}")
            status, payload = 200, answer(method, url.path, parse_qs(url.query), body)
        except NotFound as e:
            status, payload = 404, {"error": str(e)}
        except (ValueError, KeyError) as e:
            status, payload = 400, {"error": str(e)}
        data = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_one("GET")

    def do_POST(self):
        self.handle_one("POST")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
