#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (v1) for a Maven build run under Robolectric.

usage: aapt.py SRC_MAIN AAR_DIR TARGET

- SRC_MAIN: the app's src/main (AndroidManifest.xml, res/, java/com/cylenor/qualitypdv/R.java)
- AAR_DIR: the unpacked AAR libraries (tools/unpack_aars.py), each with res/ and AndroidManifest.xml
- TARGET: the app module's build directory

Debian's aapt knows the framework only up to API 29 (framework-res.apk), and the libraries' resources are
written for aapt2, so a copy of them is rewritten first (see rewrite_values / rewrite_xml). The committed R.java
keeps its numeric ids: a generated public.xml pins every one of them that res/ defines. aapt writes the
libraries' R classes (the app's own R.java is the committed one) and the packaged resources, which Robolectric
reads through com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29
PACKAGE = "com.cylenor.qualitypdv"
# the maker's search-dialog library (its stand-in is under stubs/sdk) reads its ids from an R of its own
EXTRA_PACKAGES = {"com.cylenor.custom_search_dialog"}


def framework_public_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], stdout=subprocess.PIPE,
                         stderr=subprocess.DEVNULL, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+): flags=0x4", out))


def known(match, attrs):
    return match in attrs


def drop_unknown_android_attrs(text, attrs):
    # attributes android:X="..." and items <item name="android:X"> that API 29 lacks
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in attrs or m.group(1) in ("id",) else "", text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)',
                  lambda m: m.group(0) if m.group(1) in attrs else "", text, flags=re.S)
    text = re.sub(r'<attr name="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)',
                  lambda m: m.group(0) if m.group(1) in attrs else "", text, flags=re.S)
    return text


def inline_macros(text, macros):
    return re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), text)


def rewrite_values(text, attrs, macros):
    text = inline_macros(re.sub(r'<macro name="[^"]*">.*?</macro>', "", text, flags=re.S), macros)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'<dimen name="(\w+)">([^<]*%[^<]*)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # attrs that a library redeclares for android: take no format
    text = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    return drop_unknown_android_attrs(text, attrs)


def rewrite_xml(text, attrs, macros):
    text = re.sub(r'"@id/', '"@+id/', inline_macros(text, macros))
    return drop_unknown_android_attrs(text, attrs)


def folder_api(folder):
    m = re.search(r"-v(\d+)(?:$|-)", folder)
    return int(m.group(1)) if m else 0


def copy_library_res(aar_dir, out_dir, attrs):
    """Rewrites each library's res/ into out_dir/<library>; returns [(res dir, package)]."""
    libraries = []
    macros = {}
    for lib in sorted(os.listdir(aar_dir)):
        for root, _, files in os.walk(os.path.join(aar_dir, lib, "res")):
            for f in files:
                if root.split(os.sep)[-1].startswith("values") and f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    macros.update(dict(re.findall(r'<macro name="([^"]*)">(.*?)</macro>', text, flags=re.S)))
    for lib in sorted(os.listdir(aar_dir)):
        manifest = os.path.join(aar_dir, lib, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        res = os.path.join(aar_dir, lib, "res")
        if not os.path.isdir(res):
            continue
        target = os.path.join(out_dir, lib)
        if not os.path.isdir(target):
            tmp = target + ".tmp"
            shutil.rmtree(tmp, ignore_errors=True)
            for folder in os.listdir(res):
                if folder_api(folder) > MAX_API:
                    continue
                os.makedirs(os.path.join(tmp, folder))
                for f in os.listdir(os.path.join(res, folder)):
                    source = os.path.join(res, folder, f)
                    dest = os.path.join(tmp, folder, f)
                    if f.endswith(".xml"):
                        text = open(source, encoding="utf-8").read()
                        text = rewrite_values(text, attrs, macros) if folder.startswith("values") else rewrite_xml(text, attrs, macros)
                        open(dest, "w", encoding="utf-8").write(text)
                    else:
                        shutil.copyfile(source, dest)
            os.rename(tmp, target)
        libraries.append((target, package))
    return libraries


def committed_ids(r_java):
    """{(type, name): id} from the committed R.java (styleables are arrays and indexes, not ids)."""
    ids = {}
    kind = None
    for line in open(r_java, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int (\w+) = (-?\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2)) & 0xFFFFFFFF
    return ids


def defined_resources(res_dir):
    """The (type, name) pairs that the app's res/ defines."""
    defined = set()
    for folder in os.listdir(res_dir):
        kind = folder.split("-")[0]
        for f in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, f)
            if kind == "values":
                text = open(path, encoding="utf-8").read()
                for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                    if tag == "item":
                        m = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"|<item\s[^>]*?name="%s"[^>]*?type="(\w+)"'
                                      % (re.escape(name), re.escape(name)), text)
                        if m:
                            defined.add((m.group(1) or m.group(2), name))
                        continue
                    kinds = {"string-array": "array", "integer-array": "array", "array": "array",
                             "declare-styleable": "styleable"}
                    defined.add((kinds.get(tag, tag), name))
            else:
                defined.add((kind, f.split(".")[0]))
                if f.endswith(".xml"):
                    for name in re.findall(r'"@\+id/(\w+)"', open(path, encoding="utf-8").read()):
                        defined.add(("id", name))
    return defined


def write_public(r_java, res_dir, out_dir):
    """Pins the committed R.java ids: every id is declared, every other defined resource gets its number
    (attrs aside)."""
    ids = committed_ids(r_java)
    defined = defined_resources(res_dir) if os.path.isdir(res_dir) else set()
    values = os.path.join(out_dir, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for (kind, name) in sorted(ids):
            if kind == "id":
                out.write('    <item type="id" name="%s"/>\n' % name)
        out.write("</resources>\n")
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for (kind, name), number in sorted(ids.items(), key=lambda e: e[1]):
            # aapt 10 insists that attr is the package's first type, so the app's attrs (0x7f04 in R.java)
            # can't keep their numbers: they take aapt's
            if kind == "id" or ((kind, name) in defined and kind != "attr"):
                out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, number))
        out.write("</resources>\n")


def patch_core_r(r_dir):
    """androidx.core reads ColorStateListItem_android_lStar, an API 31 attr that aapt 10 can't know: it points
    at the library's own lStar."""
    path = os.path.join(r_dir, "androidx", "core", "R.java")
    text = open(path, encoding="utf-8").read()
    if "ColorStateListItem_android_lStar" not in text:
        m = re.search(r"public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
        open(path, "w", encoding="utf-8").write(text)


def main(src_main, aar_dir, target):
    attrs = framework_public_attrs()
    work = os.path.join(target, "aapt")
    r_dir = os.path.join(target, "generated-sources", "aapt")
    pinned = os.path.join(work, "pinned")
    shutil.rmtree(r_dir, ignore_errors=True)
    shutil.rmtree(pinned, ignore_errors=True)
    os.makedirs(r_dir)
    libraries = copy_library_res(aar_dir, os.path.join(work, "libraries"), attrs)
    res = os.path.join(src_main, "res")
    write_public(os.path.join(src_main, "java", *PACKAGE.split("."), "R.java"), res, pinned)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(src_main, "AndroidManifest.xml"), "-I", FRAMEWORK,
               "-J", r_dir, "-F", os.path.join(target, "resources.ap_"),
               "--extra-packages", ":".join(sorted({p for _, p in libraries if p != PACKAGE} | EXTRA_PACKAGES)),
               "-S", pinned]
    if os.path.isdir(res):
        command += ["-S", res]
    for lib, _ in libraries:
        command += ["-S", lib]
    assets = os.path.join(src_main, "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    subprocess.run(command, check=True)
    os.remove(os.path.join(r_dir, *PACKAGE.split("."), "R.java"))
    patch_core_r(r_dir)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as out:
        out.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        out.write("android_merged_manifest=%s\n" % os.path.join(src_main, "AndroidManifest.xml"))
        out.write("android_merged_assets=%s\n" % assets)
        out.write("android_custom_package=%s\n" % PACKAGE)


if __name__ == "__main__":
    main(*sys.argv[1:4])
